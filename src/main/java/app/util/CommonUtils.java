/*
 * Independent static helpers: AES-CBC decryption of Base64 text, a stable device identifier hashed
 * from Android and build values, byte-size formatting, a 500 ms click debounce shared through
 * OnNoDoubleClickListener.DebounceState, and a label for a video resolution. Only getDeviceId
 * needs BaseApplication's context.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import com.obleza.common.base.BaseApplication;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.base.OnNoDoubleClickListener;

public final class CommonUtils {

  /**
   * Returns null when str is null, when the key or IV is not 16 characters, or when decoding or
   * decryption throws, for example on a wrong key or bad padding. Exceptions are printed, not
   * rethrown.
   */
  public static String decryptAes(String str, String key, String ivParameter) throws Exception {

    try {
      boolean isNone = true;
      if (str == null) {
        System.out.print("src不能为空null");
        isNone = true;
      } else if (key.length() != 16) {
        System.out.print("Key的长度不是16位");
        isNone = true;

      } else if (ivParameter.length() != 16) {
        System.out.print("iv的长度不是16位");
        isNone = true;
      } else {
        isNone = false;
      }
      if (isNone){
        return null;
      }
      // Flag 0 is Base64.DEFAULT; a 16-character ASCII key gives 16 bytes, which means AES-128,
      // and the IV must match the one used to encrypt.
      byte[] byte_encode = Base64.decode(str.getBytes(), 0);
      IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
      SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, keyspec, iv);
      byte[] byte_AES = cipher.doFinal(byte_encode);
      return new String(byte_AES, "utf-8");
    } catch ( Exception e) {
      System.out.println(e.toString());
    }
    return null;
  }


    public static String CONNECTOR_DASH = "-";
    public static String CONNECTOR_COMMA = "|";
    public static String ALGORITHM_SHA1 = "SHA1";

    /**
     * 获取设备唯一标识
     */
    public static String getDeviceId() {
      //获取手机设备信息
      StringBuilder deviceId = new StringBuilder();
      // 获取AndroidId
      Context context = BaseApplication.getAppContext();
      String androidId = "";
      try {
        androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
      } catch (Exception e) {
        e.printStackTrace();
      }

      // 获取硬件序列号信息
      String serialId = "";
      try {
        serialId = Build.SERIAL;
      } catch (Exception e) {
        e.printStackTrace();
      }

      // 用硬件信息生成一个UUID
      String hardwardId = "";
      try {
        // The UUID's high half is the hash of a digit string built from build-field lengths mod
        // 10, and its low half is the serial's hash.
        hardwardId = new UUID(("3883756" +
          Build.BOARD.length() % 10 +
          Build.BRAND.length() % 10 +
          Build.DEVICE.length() % 10 +
          Build.HARDWARE.length() % 10 +
          Build.ID.length() % 10 +
          Build.MODEL.length() % 10 +
          Build.PRODUCT.length() % 10 +
          Build.SERIAL.length() % 10).hashCode(), Build.SERIAL.hashCode()).toString();
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Removing the dashes leaves 32 hex digits, or an empty string if the UUID step threw.
      hardwardId = hardwardId.replace(CONNECTOR_DASH, "");

      // Each non-empty part is followed by "|", so with all three parts the input is
      // androidId|serial|hardwareId; an empty part simply drops out.
      if (androidId != null && androidId.length() > 0) {
        deviceId.append(androidId).append(CONNECTOR_COMMA);
      }

      if (serialId != null && serialId.length() > 0) {
        deviceId.append(serialId).append(CONNECTOR_COMMA);
      }

      if (hardwardId != null && hardwardId.length() > 0) {
        deviceId.append(hardwardId);
      }
      if (deviceId.length() > 0) {
        try {
          byte[] byteArray;
          try {
            MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM_SHA1);
            messageDigest.reset();
            messageDigest.update(deviceId.toString().getBytes("UTF-8"));
            byteArray = messageDigest.digest();
          } catch (Exception e) {
            // If SHA1 is unavailable the array is empty, the hex string is empty, and the method
            // falls through to the random UUID.
            byteArray = ("").getBytes();
          }
          StringBuilder sb = new StringBuilder();
          for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, and one-digit values are
            // zero-padded, so 0x0A becomes "0A" after upper-casing. SHA1's 20 bytes give 40
            // characters.
            String hex = Integer.toHexString(0xFF & byteArray[i]);
            if (hex.length() == 1) {
              sb.append('0');
            }
            sb.append(hex);
          }
          String host = sb.toString().toUpperCase(Locale.CHINA);
          if (host != null && host.length() > 0) {
            return host;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // The fallback is a random UUID without dashes, so it differs on every call.
      return UUID.randomUUID().toString().replace("-", "");
    }


    /**
     * 格式化单位
     */
    public static String formatFileSize(long size) {
        // Each threshold is 999 units of the next size (1022976 = 999 × 1024, 1047527424 = 999 ×
        // 1048576). So 1000 to 1023 bytes print as "1.0KB", and 1500 prints as "1.5KB".
        DecimalFormat df = new DecimalFormat("0.0");
        String result = "0B";
        if (size < 1000) {
            result = size + "B";
        } else if (size < 1022976) {
            result = df.format(size / 1024f) + "KB";
        } else if (size < 1047527424) {
            result = df.format(size / 1048576f) + "MB";
        } else {
            result = df.format(size / 1073741824f) + "GB";
        }
        return result;
    }

     public static void dispatchNoDoubleClick(OnNoDoubleClickListener listener,View view){
       final Calendar mCalendar = Calendar.getInstance();
       final long currentTime = mCalendar.getTimeInMillis();
       final int defaultValue = OnNoDoubleClickListener.defaultValue;
       // Ignored clicks do not move the timestamp: after a click at 1000 ms, one at 1400 is
       // dropped and one at 1600 goes through.
       final long lastClickTime = OnNoDoubleClickListener.DebounceState.lastClickTime;
       //避免0.5秒内来回操作
       if (currentTime - lastClickTime < 500L) {
         //区间无效点击
         return;
       }
       OnNoDoubleClickListener.DebounceState.lastClickTime = currentTime;
       listener.onNoDoubleClick(view);
     }


   /**
    * 通过分辨率判断视频清晰度
    */
   public static String getVideoQualityName(int resolution) {
        int result = 0; //流畅
        String name;
        // 0 is checked first; other values are matched from the top down, so 1080 gives "蓝光", 1079
        // gives "超清", and anything below 360, negatives included, gives "流畅".
        if (resolution == result) {
          name = "流畅";
        } else if (resolution >= 2160) {
          name = "4K";
        } else if (resolution >= 1440) {
          name = "2K";
        } else if (resolution >= 1080) {
          name = "蓝光";
        } else if (resolution >= 720) {
          name = "超清";
        } else if (resolution >= 480) {
          name = "高清";
        } else if (resolution >= 360) {
          name = "标清";
        }else {
          name = "流畅";
        }
        return name;
    }



}
