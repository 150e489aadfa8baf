/*
 * Wraps HTTP requests in an encrypted, signed format and unwraps matching responses. intercept
 * forces the content type to application/x-fav1, AES-CBC encrypts a non-empty body with a
 * RequestSigner built from the settings, wraps the ciphertext in an envelope, and signs the result
 * into the Authorization header. decryptResponse acts only on x-fav1 responses:
 * verifyAndDeriveKeys rebuilds a signer from the client secret and the envelope's nonce and
 * timestamp, and checks the payload's HMAC before decryption. Checked crypto and encoding failures
 * are rethrown as AuthException.
 */
package com.zalnenor.android.min;

import android.util.Base64;

import com.zalnenor.proto.Auth$AuthorizationHeader;
import com.zalnenor.proto.Auth$EncryptedRequestEnvelope;
import com.zalnenor.proto.Auth$EncryptedResponseEnvelope;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class FavAuthInterceptor implements Interceptor {

  public final AdPlacement settings;

  public FavAuthInterceptor(AdPlacement settings) {
    this.settings = settings;
  }

  /**
   * Uses signer.key as the AES key and signer.salt as the IV. PKCS5 padding rounds the output up
   * to the next 16-byte block, so 20 bytes become 32 and exactly 16 also become 32.
   */
  public static byte[] encrypt(RequestSigner signer, byte[] message) throws AuthException {
    try {
      IvParameterSpec iv = new IvParameterSpec(signer.salt);
      Key key = new SecretKeySpec(signer.key, "AES");
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key, iv);
      return cipher.doFinal(message);
    }
    catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException
           | InvalidAlgorithmParameterException | IllegalBlockSizeException
           | BadPaddingException ex) {
      throw new AuthException(ex);
    }
  }

  @Override
  public final HttpRequest intercept(HttpRequest request) throws AuthException {
    // When the request already has headers they are edited in place, so the caller's header object
    // also gains the new Content-Type and Authorization values.
    final HttpHeaders headers =
        request.headers != null ? request.headers : new HttpHeaders();

    final AbstractMap headerMap = headers.map;
    // The key goes through normalizeKey so the lookup hits the same entry the map stores; earlier
    // content types are cleared so only application/x-fav1 remains.
    final String contentTypeKey = (String) HttpHeaders.normalizeKey((Object) "Content-Type");
    List contentTypes = (List) headerMap.get(contentTypeKey);
    if (contentTypes == null) {
      contentTypes = new ArrayList<>();
      headerMap.put(contentTypeKey, contentTypes);
    }
    contentTypes.clear();
    contentTypes.add("application/x-fav1");

    final byte[] requestBody =
        request.body != null ? request.body : new byte[]{};

    try {
      RequestSigner signer = new RequestSigner(settings);
      // An empty body is sent unchanged, with no encryption or envelope, but it still gets an
      // Authorization header.
      byte[] encryptedBody = requestBody.length > 0
          ? encryptRequestEnvelope(signer, encrypt(signer, requestBody)) : requestBody;

      // The header is computed over the final body bytes, so it must follow encryption and
      // wrapping.
      String authorizationHeader = buildAuthorizationHeader(signer, encryptedBody, request);
      final AbstractMap authHeaderMap = headers.map;
      final String authorizationKey = (String) HttpHeaders.normalizeKey((Object) "Authorization");
      List authHeaders = (List) authHeaderMap.get(authorizationKey);
      if (authHeaders == null) {
        authHeaders = new ArrayList<>();
        authHeaderMap.put(authorizationKey, authHeaders);
      }
      authHeaders.clear();
      authHeaders.add(authorizationHeader);
      request = new HttpRequest(
              request.method,
              request.uri,
              encryptedBody,
              headers);
    } catch (NoSuchAlgorithmException|UnsupportedEncodingException ex) {
      throw new AuthException(ex);
    }
    return request;
  }

  @Override
  public final HttpResponse decryptResponse(HttpResponse response) throws AuthException {

    // Only the first Content-Type value is compared, and it must equal application/x-fav1 exactly;
    // any other response is returned untouched.
    String contentTypes = response.getHeaders().getFirst("Content-Type");
    if ("application/x-fav1".equals(contentTypes)) {

      try {
        Auth$EncryptedResponseEnvelope envelope =
                Auth$EncryptedResponseEnvelope.parseFrom(response.getBody());
        // The signature is checked before any decryption; a mismatch throws and no body is
        // produced.
        RequestSigner signer = verifyAndDeriveKeys(envelope);

        byte[] responseBodyDecrypted = null;
        byte[] responseBodyEncrypted = envelope.getPayload().toByteArray();

        try {
          IvParameterSpec iv = new IvParameterSpec(signer.salt);
          Key key = new SecretKeySpec(signer.key, "AES");
          Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
          cipher.init(Cipher.DECRYPT_MODE, key, iv);
          responseBodyDecrypted = cipher.doFinal(responseBodyEncrypted);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException
                | BadPaddingException | InvalidKeyException
                | InvalidAlgorithmParameterException | IllegalBlockSizeException
                ex) {
          throw new AuthException(ex);
        }

        // Status, trailers, headers and reason are carried over, so the returned response still
        // lists application/x-fav1 though its body is now plain.
        response = new HttpResponse(response.getRequest(), responseBodyDecrypted,
                response.getStatusCode(), response.getTrailers(), response.getHeaders(),
                response.getReason());

      } catch (InvalidProtocolBufferException ex) {
        throw new AuthException(ex);
      }
    }

    return response;
  }

  public final RequestSigner verifyAndDeriveKeys(Auth$EncryptedResponseEnvelope envelope)
      throws AuthException {
    try {
      // Keys come from the client secret plus the nonce and timestamp sent in the response, so
      // each response can carry its own key material.
      RequestSigner signer = new RequestSigner(
          settings.getConfig().getClientSecret(),
          envelope.getNonce(),
          envelope.getTimestamp()
      );
      byte[] payload = envelope.getPayload().toByteArray();
      // The HMAC of the encrypted payload, keyed with the signer's signature bytes, must equal the
      // envelope's signature byte for byte.
      byte[] signature = SignatureUtils.hmac(signer.getSignature(), payload);
      byte[] expectedSignature = envelope.getSignature().toByteArray();
      if (!Arrays.equals(signature, expectedSignature)) {
        throw new AuthException(new AssertionError("signatures do not match"));
      }

      return signer;
    } catch (NoSuchAlgorithmException | UnsupportedEncodingException | InvalidKeyException ex) {
      throw new AuthException(ex);
    }
  }

  public final String buildAuthorizationHeader(RequestSigner signer, byte[] requestBody,
                                               HttpRequest request)
      throws AuthException {

    try {
      // Raw path and query are joined with '?' only when the query is non-empty. For example,
      // /v1/tag with a=1 gives /v1/tag?a=1, and an empty query adds nothing.
      String uri = request.getUri().getRawPath();
      String query = request.getUri().getRawQuery();
      if (query != null && query.length() > 0) {
        uri += "?" + query;
      }

      // The signed payload covers the signer, publisher id, method name, the body as unwrapped
      // Base64, the content type and the path with query.
      AuthRequestPayload payload = new AuthRequestPayload(
          signer, settings.getConfig().getPublisherId(),
          request.getMethod().name(),
          new String(Base64.encode(requestBody, Base64.NO_WRAP), "UTF-8"),
          "application/x-fav1",
          uri
      );

      Auth$AuthorizationHeader header =
          Auth$AuthorizationHeader.newBuilder()
              .setNonce(ByteString.copyFrom(signer.getNonce()))
              .setSignature(ByteString.copyFrom(payload.getPayload()))
              .setPublisherId(settings.getConfig().getPublisherId())
              .setTimestamp(signer.getTimestamp())
              .build();

      byte[] headerBytes = Base64.encode(header.toByteArray(), Base64.NO_WRAP);
      return "fav1 " + new String(headerBytes);
    } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException ex) {
      throw new AuthException(ex);
    }
  }

  /**
   * Puts the signer's nonce and timestamp beside the ciphertext; these are the same fields
   * decryptResponse reads back from a response envelope.
   */
  public static byte[] encryptRequestEnvelope(RequestSigner signer, byte[] body) {
    return Auth$EncryptedRequestEnvelope.newBuilder()
            .setNonce(ByteString.copyFrom(signer.getNonce()))
            .setPayload(ByteString.copyFrom(body))
            .setTimestamp(signer.getTimestamp())
            .build()
            .toByteArray();
  }
}
