/*
 * Plain bean that carries a piece of text content together with a font choice: a loaded Typeface
 * plus a string code and a name for it. It has only getters and setters, and no setter checks that
 * the three font fields agree.
 */
package model;

import android.graphics.Typeface;

import java.io.Serializable;

public class FontModel implements Serializable {

    private String content;
    private Typeface typeface;
    private String typefaceCode;
    private String typefaceName;
    public String getContent() {
        return content;
    }
    public Typeface getTypeface() {
        return typeface;
    }
    public String getTypefaceCode() {
        return typefaceCode;
    }
    public String getTypefaceName() {
        return typefaceName;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
    public void setTypefaceCode(String typefaceCode) {
        this.typefaceCode = typefaceCode;
    }
    public void setTypefaceName(String typefaceName) {
        this.typefaceName = typefaceName;
    }

}
