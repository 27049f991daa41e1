/*
 * Gives Encryptor HttpJSONEncryption's seed and key derivation under the JSONEncrypt type.
 */
package com.peldavex.mobile.common.encrypt;

import java.util.HashMap;

public class RemoteJSONEncrypt extends HttpJSONEncryption implements JSONEncrypt {

	@Override
	public HashMap<String, String> decodeJSON(String s, String key) {
		return null;
	}

	@Override
	public HashMap<String, String> encodeJSON(String s) {
		return null;
	}

}
