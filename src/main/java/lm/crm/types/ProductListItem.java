package lm.crm.types;

import java.io.Serializable;

public class ProductListItem implements Serializable
{
		public int seq;				//Sequence
		public String code; 		//Product Code
		public String name;			//Product Name
		public String description;	//Product Desc
		public double price;		//Product Price
		/**
		 * The image bytes travel with the object when it is serialized, so the serialized size
		 * grows with the image.
		 */
		public byte [] image;		//Image
		public String imagepath;	//Image Path
		public int quantity;		//Quantity
		public int reorder_qty;		//Quantity to Reorder
		public int order_vol;		//Order Volume
		public int order_freq;		//Order Frequency
		public double discount;		//Discount
		public double total;		//Total
}
