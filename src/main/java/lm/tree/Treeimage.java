package lm.tree;

import java.awt.Image;
import java.io.Serializable;

/**
 * Pairs an image with its name; both are fixed at construction.
 */
public class Treeimage implements Serializable {

	/**
	 * Returns the tree image.
	 * @return Image
	 */
	public Image getImage() {
		return image;
	}

	/**
	 * Returns the image name.
	 * @return String
	 */
	public String getImagename() {
		return imagename;
	}
	public Treeimage(String imagename, Image image) {
		this.imagename=imagename;
		this.image=image; 
	}
	private String imagename;
	private Image image;
}
