package unnamed;

public final class XorCipher {
    /**
     * XORs the bytes in place with the key's characters, repeating the key as needed.
     */
    public static byte[] xor(byte[] data, String key) {
        int length = data.length;
        int length2 = key.length();
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            if (i >= length2) {
                i = 0;
            }
            data[i2] = (byte) (data[i2] ^ key.charAt(i));
            i++;
        }
        return data;
    }
}
