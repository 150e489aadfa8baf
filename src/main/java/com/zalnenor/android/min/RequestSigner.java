package com.zalnenor.android.min;

import com.google.protobuf.ByteString;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Request signing with a SHA-256 hash of the client secret, a random salt and a timestamp.
 */
public final class RequestSigner {

  /**
   * Shared generator created lazily under the class lock, which also serialises nextBytes calls.
   */
  public static SecureRandom secureRandom;
  public final byte[] salt;
  public final long timestamp;
  public final byte[] signature;

  /**
   * Creates new request signing for an AdPlacement.
   *
   * @param placement ad placement to sign
   * @throws UnsupportedEncodingException if used encoding is not supported
   * @throws NoSuchAlgorithmException if hashing algorithm is not supported
   */
  public RequestSigner(AdPlacement placement) throws
      UnsupportedEncodingException, NoSuchAlgorithmException {

    this.salt = generateSalt();
    this.timestamp = System.currentTimeMillis();

    // Salt and timestamp must be set before this call because the signature covers both.
    this.signature = computeSignature(placement.getConfig().getClientSecret());
  }

  public RequestSigner(String clientSecret, ByteString salt, long timestamp) throws
      UnsupportedEncodingException, NoSuchAlgorithmException {
    this.salt = salt.toByteArray();
    this.timestamp = timestamp;

    this.signature = computeSignature(clientSecret);
  }

  public final byte[] getSignature() {
    return signature;
  }

  public final byte[] getSalt() {
    return salt;
  }

  public final long getTimestamp() {
    return timestamp;
  }

  /**
   * 16 random bytes per signer, so two requests in the same millisecond still differ.
   */
  public static byte[] generateSalt() {
    final byte[] salt = new byte[16];

    synchronized (RequestSigner.class) {
      if (secureRandom == null) {
        secureRandom = new SecureRandom();
      }
      secureRandom.nextBytes(salt);
    }

    return salt;
  }

  public final byte[] computeSignature(String clientSecret) throws
      UnsupportedEncodingException, NoSuchAlgorithmException {

    final byte[] separator = "\n".getBytes("UTF-8");
    final byte[] clientSecretB = clientSecret.getBytes("UTF-8");
    final byte[] timestampB = String.valueOf(this.timestamp).getBytes("UTF-8");
    // Layout is secret, newline, salt, newline, decimal timestamp; for a 6-byte secret and a
    // 13-digit timestamp that is 6 + 1 + 16 + 1 + 13 = 37 bytes. The server must hash the same
    // sequence for the signature to match.
    final byte[] combined = new byte[
        clientSecretB.length
            + salt.length
            + timestampB.length
            + separator.length * 2];

    int offset = 0;
    for (byte[] b : new byte[][]{clientSecretB, separator, salt, separator, timestampB}) {
      for (byte v : b) {
        combined[offset++] = v;
      }
    }

    // SHA256 hash
    final MessageDigest md = MessageDigest.getInstance("SHA-256");
    // Result is the 32-byte SHA-256 digest.
    return md.digest(combined);
  }
}
