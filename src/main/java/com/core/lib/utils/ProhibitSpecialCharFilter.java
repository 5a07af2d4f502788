/*
 * InputFilter for text fields. An edit is accepted only when the inserted text consists wholly of
 * ASCII letters and digits and the field still has room under maxLength. Any other edit is
 * replaced by nothing.
 */
package com.core.lib.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 输入框特殊字符过滤
public class ProhibitSpecialCharFilter implements InputFilter {

   /**
    * Because matches() is used below, input passes only if all of it matches.
    */
   public String pattern = "[0-9a-zA-Z]+"; //数字+字母
   public Pattern compiledPattern = Pattern.compile(pattern);

   public int maxLength;

   public ProhibitSpecialCharFilter(int maxLength) {
      super();
      this.maxLength = maxLength;
   }

   @Override
   public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      Matcher matcher = compiledPattern.matcher(source.toString());
      // A deletion has an empty source, which fails the + pattern; returning "" still leaves it a
      // deletion.
      if (!matcher.matches()) {
         return "";
      } else {
         int destLen = dest.length();
         int sourceLen = dend - dstart;
         // left is the room that remains once the replaced range is removed. With maxLength 10 and
         // 10 characters present, replacing 2 gives 10 - 8 = 2, so the edit is kept; replacing
         // none gives 0, so it is dropped.
         int left = maxLength - (destLen - sourceLen);
         if (left <= 0) {
            return "";
         } else {
            return null;
         }
      }
   }
}
