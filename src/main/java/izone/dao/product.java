/*
 * Holds a product's name and integer code, each set directly with no checks.
 */
package izone.dao;

public class product {

	private String prodName;
	private int prodCode;

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public int getProdCode() {
		return prodCode;
	}

	public void setProdCode(int prodCode) {
		this.prodCode = prodCode;
	}
}
