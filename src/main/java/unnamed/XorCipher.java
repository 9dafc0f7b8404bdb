package unnamed;

public final class XorCipher {
    /**
     * XORs the bytes in place with the key's characters, repeating the key as needed.
     */
    public static byte[] xor(byte[] data, String key) {
        int dataLength = data.length;
        int keyLength = key.length();
        int keyIndex = 0;
        for (int i = 0; i < dataLength; i++) {
            if (keyIndex >= keyLength) {
                keyIndex = 0;
            }
            data[i] = (byte) (data[i] ^ key.charAt(keyIndex));
            keyIndex++;
        }
        return data;
    }
}
