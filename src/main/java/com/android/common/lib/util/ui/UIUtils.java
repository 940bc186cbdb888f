/*
 * Provides size arithmetic and soft-keyboard helpers. getScaleSize rounds a scaled length, and
 * getFitSizeLength and scaleToSize derive a scale from two sizes and pass it to getScaleSize.
 * Keyboard methods use InputMethodManager, or reflection on EditText for hiding.
 */
package com.android.common.lib.util.ui;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UIUtils {
  public static class Size {
    public int width, height;
  }

  public static int getScaleSize(float scale, int srcSize) {
    // Adding 0.5 before truncation rounds halves up for non-negative results: 0.5 × 101 = 50.5
    // gives 51.
    return (int) (srcSize * scale + 0.5);
  }

  public static int getFitSizeLength(int srcReferLength, int targetReferLength, int srcComputeLength) {
    // Applies the target/source ratio to a third length: reference 200 to 100 with length 300
    // gives 150.
    float scale = (float) targetReferLength / srcReferLength;
    return getScaleSize(scale, srcComputeLength);
  }

  /**
   * 返回缩放后的值，长宽不超过container的大小
   */
  public static Size scaleToSize(Size srcSize, Size containerSize) {
    float widthScale = (float) containerSize.width / srcSize.width;
    float heightScale = (float) containerSize.height / srcSize.height;

    float scale;
    Size targetSize = new Size();
    // Takes the smaller ratio so both sides fit: a 400x200 source in a 100x100 container gives
    // ratios 0.25 and 0.5, so the result is 100x50. Equal ratios take the height branch.
    if (widthScale < heightScale) {
      scale = widthScale;
      targetSize.width = containerSize.width;
      targetSize.height = getScaleSize(scale, srcSize.height);
    } else {
      scale = heightScale;
      targetSize.height = containerSize.height;
      targetSize.width = getScaleSize(scale, srcSize.width);
    }

    return targetSize;
  }

  /**
   * 显示键盘
   */
  public static void showKeyboard(Context context, View v) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
  }

  /**
   * 输入法是否处于激活状态
   */
  public static boolean isKeyboardShowing(Context context) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    return imm.isActive();
  }
  
  /**
   * 隐藏系统键盘 
   */
  public static void hideSysKeyboard(EditText et){
    if (android.os.Build.VERSION.SDK_INT >= 11) {
      Class<EditText> cls = EditText.class;  
      Method method;  
      try {  
          // Looked up by name at run time; any failure is printed and ignored, so focus behaviour
          // is left unchanged.
          method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);  
          method.setAccessible(true);  
          method.invoke(et, false);  
          method.invoke(et, false);  
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }  
    } else {  
        // Below API 11 the input type is cleared instead, which also removes any text input type
        // set on the field.
        et.setInputType(InputType.TYPE_NULL);
    }  
  }
}
