/*
 * Chooses which gateway endpoint serves a terminal from the leading digits of its terminal ID, and
 * appends that endpoint name to the base url. getMethod trims the ID and tests prefixes in a fixed
 * order, so an earlier group wins over a later one. Callers use getUrl to get the full server
 * address, and getVersion reports the client version string.
 */
package izone.client;

public class MappingMethod {
	private String version = "1.2.0";
	// the gateway's address; the setting izone.gateway points it elsewhere
	public String url = System.getProperty("izone.gateway", "http://203.0.113.85:7002/connector/");
	public String getMethod(String TID) {
		TID = TID.trim();
		String method = "none";
		String posGateway ="posgateway";
		String iposGateway ="iposgateway";
		String pcGateway ="pcgateway";
		String bposGateway ="bposgateway";
		String prposGateway ="prposgateway";
		String dposGateway ="dposgateway";
		// IDs shorter than three characters return "none" before any substring call, so
		// substring(0, 3) below cannot throw; "58" alone gives "none", and a null TID throws at
		// trim.
		if (TID.length() < 3) return method;
		
		// Two-digit prefixes are tested first, so "5812345" gives posgateway whatever its third
		// digit is.
		if (TID.substring(0, 2).equals("58") || (TID.substring(0, 2).equals("38") || (TID.substring(0, 2).equals("37")))) {
			method = posGateway;
		} 	
		else if (TID.substring(0, 3).equals("178") || 
					(TID.substring(0, 3).equals("179") ||
					(TID.substring(0, 3).equals("183") ||
					(TID.substring(0, 3).equals("184") ||
					 (TID.substring(0, 3).equals("185") ||
					 (TID.substring(0, 3).equals("186") ||
					 (TID.substring(0, 3).equals("194"))))))))	{
			method = pcGateway;
		}
		else if (TID.substring(0, 3).equals("181") || 
				(TID.substring(0, 3).equals("189") ||
				(TID.substring(0, 3).equals("190") ||
				(TID.substring(0, 3).equals("191") ||
				(TID.substring(0, 3).equals("193") ||
				(TID.substring(0, 3).equals("174") || 
				 (TID.substring(0, 3).equals("197"))))))))	{
			method = bposGateway;
		}
			
		else if (TID.substring(0, 3).equals("187") ||
				 (TID.substring(0, 3).equals("195") ||
				 (TID.substring(0, 3).equals("171") ||
				 (TID.substring(0, 3).equals("172") ||
				 (TID.substring(0, 3).equals("173") || 
		         (TID.substring(0, 3).equals("196"))))))) {
			method = prposGateway;
		} 
		
		else if (TID.substring(0, 3).equals("166") ||
				 (TID.substring(0, 3).equals("167") ||
		         (TID.substring(0, 3).equals("168") || 
		         (TID.substring(0, 3).equals("192")))))  {
			method = dposGateway;
		}       
		
		else if (TID.substring(0, 2).equals("17")){
			method = iposGateway;
		}
		else{ 
			method = "none";
		}
		return method;
	}
		
	public String getUrl(String TID){
		// An unmatched ID still yields an address, ending in "none".
		return url + getMethod(TID);
	}
	
	public String getVersion(){
		return version;
	}
}
