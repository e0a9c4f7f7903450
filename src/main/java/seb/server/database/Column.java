/*
 * Describes one database column: its key, type code, database name, table and primary-key and
 * unique-name flags. The longer constructors chain to the four-argument one and then set the
 * flags; clone gives a shallow copy through Object.clone.
 */
package seb.server.database;

public class Column implements IColumn,Cloneable
{
	//unique key
	public int key;

	/**
	 * Every constructor starts this at false; nothing here sets it to true.
	 */
	public boolean exists;
	 
	public int dataType;
	
	//Column name in the database
	public String dbColumnName;
	
	public boolean isPrimaryKey=false;
	
	public boolean isUniqueColumnName=true;
	
		//Table name in the database where the column is in
	public String table="";
	
	public Column(int key, int dataType, String dbColumnName, String table)
	{
		this.key			=key;
		this.exists			=false;
		this.dataType		=dataType;
		this.dbColumnName	=dbColumnName;
		this.table			=table;
	}
	
	public Column(int key, int dataType, String dbColumnName, String table
	,boolean isPrimaryKey)
	{
		this(key,dataType,dbColumnName,table);
		this.isPrimaryKey=isPrimaryKey;
	}
	
	public Column(int key, int dataType, String dbColumnName, String table
	,boolean isPrimaryKey,boolean isUniqueColumnName)
	{
		this(key,dataType,dbColumnName,table);
		this.isPrimaryKey=isPrimaryKey;
		this.isUniqueColumnName=isUniqueColumnName;
	}

	public String toString()
	{
		// The table prefix appears only when the name is not unique: table T, column C gives
		// "name=T.C Ex=false ".
		return new StringBuffer("name=").append(isUniqueColumnName?"":table+".").append(dbColumnName).append(" Ex=").append(exists).append(" ").toString();
	}
	
	protected Object clone()
{
		Object retval=null;
		try
{
			retval=super.clone();
		}catch (CloneNotSupportedException e)
{
			retval=null;
		}
		return retval;
	}
}
