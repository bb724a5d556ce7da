package izone.client.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the text with a key made from the first 16 bytes of the SHA-256 of
 * the key string; the cipher text is Base64.
 */
public class Encryption {

	public String performEncrypt(String text, String key) throws Exception {
		// ECB with PKCS5 padding uses no IV, so the same text and key always give the same cipher
		// text.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decryptor(String cipherText, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
		// Blanks around the cipher text are trimmed before Base64 decoding, and the bytes are read
		// back as UTF-8.
		return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.trim())), StandardCharsets.UTF_8);
	}

	private static SecretKeySpec secretKey(String key) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		// Keeps 16 of the digest's 32 bytes, which gives an AES-128 key.
		return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
	}
}
