/*
 * Encrypts text into files and decrypts it back with one DES key made from a password string. The
 * constructor builds the key and then initialises one encrypting and one decrypting Cipher, which
 * are kept in fields and reused by every read and write. writeEncryptedText turns the content into
 * bytes and streams them through encryptToFile. readEncryptedText opens the file and hands it to
 * readDecryptedText, which reads lines through a CipherInputStream. Errors inside those helpers
 * are logged and reported as null or false; the one exception is a missing file on read, which is
 * thrown.
 */
package com.veldatia.playback;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 使用DES加密算法, 加密和解密文件(流).
 *
 */
public final class EncryptedFileStore {
  /** 密钥. */
  private Key key;
  /** 加密CIPHER. */
  private Cipher encryptCipher;
  /** 解密CIPHER. */
  private Cipher decryptCipher;

  /**
   * 构造方法, 创建解密加密解密器, 并初始化密钥.
   * @param password 密码
   * @throws InvalidKeyException 无效密钥
   * @throws NoSuchAlgorithmException 没有该算法
   * @throws NoSuchPaddingException 填充出错
   */
  public EncryptedFileStore(String password) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
    // The key field must be set before either cipher is initialised, so initKey runs first.
    initKey(password);
    // The bare "DES" name leaves mode and padding to the provider's defaults; both ciphers use the
    // same name, so they agree.
    encryptCipher = Cipher.getInstance("DES");
    encryptCipher.init(Cipher.ENCRYPT_MODE, key);
    decryptCipher = Cipher.getInstance("DES");
    decryptCipher.init(Cipher.DECRYPT_MODE, key);
  }

  /**
   * 读取解密文本.
   * @param inputStream 输入流
   * @return 解密出来的字符串
   */
  private String readDecryptedText(InputStream inputStream) {
    String retVal = null;
    if (inputStream == null) {
      return null;
    }
    try {
      CipherInputStream cis = new CipherInputStream(inputStream, decryptCipher);
      // Bytes are decoded with the platform default charset, matching the getBytes call in
      // writeEncryptedText.
      BufferedReader br = new BufferedReader(new InputStreamReader(cis));
      StringBuffer sb = new StringBuffer();
      String line = null;
      // readLine strips line breaks and each line gets "\n" appended, so a non-empty result always
      // ends with a newline, and "\r\n" endings come back as "\n".
      while (null != (line = br.readLine())) {
        sb.append(line).append("\n");
      }
      br.close();
      cis.close();
      inputStream.close();
      retVal = sb.toString();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Passes the stream to StorageUtils.closeStream even when an exception skipped the closes
      // above.
      StorageUtils.closeStream(inputStream);
    }
    return retVal;
  }

  /**
   * 将流加密输出到指定文件.
   * @param inputStream 输入流
   * @param outFile 输出文件
   * @return true加密成功, 否则false
   */
  private boolean encryptToFile(InputStream inputStream, String outFile) {
    boolean retVal = false;
    if (inputStream == null) {
      return retVal;
    }
    try {
      CipherInputStream cis = new CipherInputStream(inputStream, encryptCipher);
      // FileOutputStream truncates an existing file, so each write replaces the whole previous
      // content.
      OutputStream os = new FileOutputStream(outFile);
      // Data is copied in 1024-byte chunks; the CipherInputStream encrypts as it is read and emits
      // the final padded block at end of stream.
      byte[] buffer = new byte[1024];
      int count = 0;
      while (0 < (count = cis.read(buffer))) {
        os.write(buffer, 0, count);
        os.flush();
      }
      os.close();
      cis.close();
      inputStream.close();
      retVal = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return retVal;
  }

  /**
   * 初始化密钥.
   * @param password 密码
   */
  private void initKey(String password) {
    // Only the first eight bytes of the password in the default charset are used, and a shorter
    // password leaves the remaining key bytes zero; e.g. "abcdefghij" keys as "abcdefgh".
    byte[] inputByte = password.getBytes();
    byte[] keyByte = new byte[8];
    for (int i = 0; i < keyByte.length && i < inputByte.length; i++) {
      keyByte[i] = inputByte[i];
    }
    key = new SecretKeySpec(keyByte, "DES");
  }

  /**
   * 读取加密文件返回解密后的文本.
   * @param fileName 文件名
   * @return 解密后的文本
   * @throws FileNotFoundException 文件未找到
   */
  public String readEncryptedText(String fileName) throws FileNotFoundException {
    // The file is opened here, outside the helper's catch, so a missing file throws
    // FileNotFoundException instead of returning null.
    return readDecryptedText(new FileInputStream(fileName));
  }

  /**
   * 将内容写入加密文件.
   * @param content 内容
   * @param fileName 文件名
   * @return true写入成功, 否则false
   */
  public boolean writeEncryptedText(String content, String fileName) {
    // Content becomes bytes in the platform default charset; a null content throws
    // NullPointerException before any file is opened.
    return encryptToFile(new ByteArrayInputStream(content.getBytes()), fileName);
  }
}
