/*
 * Maps gateway result codes to the user's messages, with one switch for activation and one for
 * top-up.
 */
package izone.client.util;

/** The messages for the gateway's ResponseCode. */
public class ResponseMessage {

	public static String getResponseActivation(int code) {
		switch (code) {
		case 0:
			return "Aktivasi Berhasil";
		case 33:
			return "TerminalID tidak terdaftar";
		case 40:
			return "Kode Aktivasi salah";
		default:
			// Unlisted codes keep their number; for example, 99 gives "Aktivasi gagal, kode 99".
			return "Aktivasi gagal, kode " + code;
		}
	}

	public static String getResponseTopup(int code) {
		switch (code) {
		case 0:
			return "Transaksi Sukses";
		case 61:
			// Code 61 is still reported as a success, only as one not yet finished.
			return "Transaksi Sukses, sedang diproses";
		case 33:
			return "TerminalID tidak terdaftar";
		case 51:
			return "Saldo tidak mencukupi";
		case 55:
			return "PIN salah";
		default:
			return "Transaksi gagal, kode " + code;
		}
	}
}
