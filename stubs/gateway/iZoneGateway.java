/*
 * Stand-in for the iZone gateway, a server that can't be had here: an XML-RPC
 * server on 127.0.0.1, handler "iZoneGateway", answering the client's
 * activateClient and topupRequest from the terminals listed in
 * stubs/terminals.txt (balances are kept in memory only).
 * Start: mvn -B -q test-compile exec:java -Dexec.mainClass=gateway.iZoneGateway
 */
package gateway;

import izone.client.util.Encryption;

import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.webserver.WebServer;

public class iZoneGateway {

	static class Terminal {
		String activationKey, firstName, pin, mac, encryptionKey;
		long balance;
	}

	static final Map<String, Terminal> terminals = new ConcurrentHashMap<String, Terminal>();
	private static final SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws Exception {
		URL url = new URL(System.getProperty("izone.gateway", "http://127.0.0.1:7002/connector/"));
		start(url.getPort(), System.getProperty("izone.terminals", "stubs/terminals.txt"));
		System.out.println("iZone gateway stand-in on 127.0.0.1:" + url.getPort());
	}

	/** Loads the terminals (TerminalID;ActivationKey;UserName;PIN;Balance) and serves them. */
	public static WebServer start(int port, String terminalsFile) throws Exception {
		terminals.clear();
		for (String line : Files.readAllLines(Paths.get(terminalsFile))) {
			String[] f = line.trim().split(";");
			if (line.startsWith("#") || f.length < 5) {
				continue;
			}
			Terminal t = new Terminal();
			t.activationKey = f[1];
			t.firstName = f[2];
			t.pin = f[3];
			t.balance = Long.parseLong(f[4]);
			terminals.put(f[0], t);
		}
		WebServer server = new WebServer(port, InetAddress.getByName("127.0.0.1"));
		PropertyHandlerMapping mapping = new PropertyHandlerMapping();
		mapping.addHandler("iZoneGateway", iZoneGateway.class);
		server.getXmlRpcServer().setHandlerMapping(mapping);
		server.start();
		return server;
	}

	public Map<String, Object> activateClient(Map<String, Object> request) {
		Map<String, Object> answer = new HashMap<String, Object>();
		answer.put("ActivationDateTime", new Date());
		Terminal t = terminals.get(String.valueOf(request.get("TerminalID")));
		if (t == null) {
			answer.put("ResponseCode", 33);
		} else if (!t.activationKey.equals(request.get("ActivationKey"))) {
			answer.put("ResponseCode", 40);
		} else {
			synchronized (t) {
				t.mac = String.valueOf(request.get("MACAddress"));
				t.encryptionKey = Long.toHexString(random.nextLong());
			}
			answer.put("ResponseCode", 0);
			answer.put("EncryptionKey", t.encryptionKey);
			answer.put("FirstName", t.firstName);
			answer.put("PIN", t.pin);
		}
		return answer;
	}

	public Map<String, Object> topupRequest(Map<String, Object> request) throws Exception {
		Map<String, Object> answer = new HashMap<String, Object>();
		String terminalID = String.valueOf(request.get("TerminalID"));
		Terminal t = terminals.get(terminalID);
		if (t == null || t.encryptionKey == null) {
			answer.put("ResponseCode", 33);
			return answer;
		}
		synchronized (t) {
			String destination = Encryption.decryptor((String) request.get("Destination"), t.encryptionKey);
			long amount = Long.parseLong(Encryption.decryptor((String) request.get("Amount"), t.encryptionKey));
			if (!t.pin.equals(Encryption.decryptor((String) request.get("PIN"), t.encryptionKey))) {
				answer.put("ResponseCode", 55);
			} else if (amount > t.balance) {
				answer.put("ResponseCode", 51);
			} else {
				t.balance -= amount;
				System.out.println("Top-up " + terminalID + " " + destination + " Rp. " + amount + ", saldo " + t.balance);
				answer.put("ResponseCode", 0);
				answer.put("TerminalID", terminalID);
				answer.put("Amount", String.valueOf(amount));
				answer.put("Destination", destination);
				answer.put("VoucherSN", String.format("%016d", Math.floorMod(random.nextLong(), 10000000000000000L)));
				answer.put("ReferenceNo", String.format("%012d", Math.floorMod(random.nextLong(), 1000000000000L)));
				answer.put("TransactionDateTime", new Date());
			}
		}
		return answer;
	}
}
