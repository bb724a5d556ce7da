/*
 * Checks getMethod's table from terminal ID to gateway path, and checks that getUrl appends that
 * path to url.
 */
package izone.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MappingMethodTest {

	@Test
	void terminalPrefixPicksTheGatewayPath() {
		MappingMethod mp = new MappingMethod();
		// Padded IDs and IDs that are too short map to none.
		String[][] cases = { { "58001001", "posgateway" }, { "38000001", "posgateway" }, { "37000001", "posgateway" },
				{ "17800001", "pcgateway" }, { "19400001", "pcgateway" }, { "18100001", "bposgateway" },
				{ "17400001", "bposgateway" }, { "18700001", "prposgateway" }, { "17100001", "prposgateway" },
				{ "16600001", "dposgateway" }, { "19200001", "dposgateway" }, { "17000001", "iposgateway" },
				{ "17500001", "iposgateway" }, { " 99000001 ", "none" }, { "17", "none" } };
		for (String[] c : cases) {
			// The terminal ID is the failure message, so a wrong case names itself.
			assertEquals(c[1], mp.getMethod(c[0]), c[0]);
		}
		assertEquals(mp.url + "pcgateway", mp.getUrl("17800001"));
	}
}
