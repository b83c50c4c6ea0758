/*
 * Encrypts a string with AES in CBC mode, Base64-encodes the ciphertext and returns that text
 * gzip-compressed, all through one shared instance. encrypt builds the key on first use and keeps
 * it in the instance, then hands the Base64 text to gzip.
 */
package com.sdk.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密后 Base64 编码，再 gzip 压缩
 */
final class AesEncryptor {
	private SecretKeySpec key;
	private final static AesEncryptor INSTANCE = new AesEncryptor();

	private AesEncryptor() {

	}

	public static AesEncryptor getInstance() {
		return INSTANCE;
	}

	private static byte[] gzip(String source) {
		byte[] zip = null;
		// Null or empty input gives null rather than an empty gzip stream.
		if (source == null || source.length() == 0) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gos;
		try {
			gos = new GZIPOutputStream(bos);
			gos.write(source.getBytes("utf-8"));
			// close writes the gzip trailer; reading bos before it would give a truncated stream.
			gos.close();
		} catch (IOException e) {
			// On IOException the error is only printed, and whatever bytes reached bos are still
			// returned.
			e.printStackTrace();
		}
		zip = bos.toByteArray();
		return zip;
	}

	public final byte[] encrypt(String data) throws InvalidAlgorithmParameterException, InvalidKeyException,
	        NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] bytes;
		// The key string's bytes go into a 16-byte array, truncated if longer and zero-filled past
		// their end if shorter, so the key is always 128-bit.
		if (key == null) {
			byte[] raw = "AES_KEY_PLACEHOLDER".getBytes();
			bytes = new byte[16];
			for (int i = 0; i < raw.length && i < bytes.length; i++) {
				bytes[i] = raw[i];
			}
			key = new SecretKeySpec(bytes, "AES");
		}
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The IV string gives 16 bytes, one AES block, which CBC init requires.
		IvParameterSpec s = new IvParameterSpec("0102030405060708".getBytes());
		cipher.init(Cipher.ENCRYPT_MODE, key, s);
		// data.getBytes() uses the platform default charset, while gzip encodes as UTF-8; null
		// data throws here.
		bytes = cipher.doFinal(data.getBytes());
		String result = new Base64Encoder().encode(bytes);
		return gzip(result);
	}

}
