/*
 * Describes how to show text in a TextView, filled either from a plain string or from a JSON
 * object with keys such as datavalue, size, color, fontfamily, fontweight and the margins. The
 * two-argument JSON constructor takes a parent style and uses its values wherever the JSON leaves
 * a field out or gives it in an unusable form. apply and applyFormatted set text, size, color and
 * typeface on the view and report whether the text is non-empty; neither applies the margins.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.cylalor.explore.util.DrawableUtils;
import com.cylalor.explore.util.FontManager;
import com.cylalor.explore.util.LanguageHelper;

import org.json.JSONObject;

public class TextStyle extends BaseStyle<TextView>{
    public String text = "";
    /**
     * -1 means no size; both apply methods set the size only when it is above 0.
     */
    public int size = -1;
    /**
     * Used only when it contains '#' and has at least 7 characters, such as "#FF0000"; anything
     * else is ignored when applying.
     */
    public String color = null;
    public int marginLeft = -1;
    public int marginRight = -1;
    /**
     * 0 means unset when inheriting; the typeface is only touched when this is above 1.
     */
    public int fontFamily = 0;
    public int fontWeight = 0;

    public TextStyle(String text){
        // With no JSON, every other field keeps its default, so apply changes only the text.
        super(null, null);
        this.text = text;
    }

    public TextStyle(JSONObject jsonObject) {
        super(jsonObject, null);
        if(jsonObject == null){
            return;
        }
        // optString gives an empty string for a missing key, so text, and color below, become ""
        // rather than null.
        this.text = jsonObject.optString("datavalue");
        // size and the margins keep -1 when their keys are absent, while fontfamily and fontweight
        // fall back to 0.
        this.size = jsonObject.optInt("size", this.size);

        try {
            this.color = jsonObject.optString("color");
            this.fontFamily = jsonObject.optInt("fontfamily");
            this.fontWeight = jsonObject.optInt("fontweight");
        }catch (Exception e){
            e.printStackTrace();
        }

        this.marginLeft = jsonObject.optInt("marginleft", this.marginLeft);
        this.marginRight = jsonObject.optInt("marginright", this.marginRight);
    }

    public TextStyle(JSONObject jsonObject, TextStyle extend) {
        super(jsonObject, null);
        // Unlike the one-argument constructor, this one does not check jsonObject for null; it is
        // used straight away.
        this.text = jsonObject.optString("datavalue");
        try {
            this.fontFamily = jsonObject.optInt("fontfamily");
            this.fontWeight = jsonObject.optInt("fontweight");
            this.color = jsonObject.optString("color");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a parent, size and the margins stay at -1 because they are never read from the
        // JSON in this constructor.
        if(extend != null) {
            // The parent's value is only a fallback for a missing key; a key that is present, even
            // with 0, wins.
            this.size = jsonObject.optInt("size", extend.size);
            this.marginLeft = jsonObject.optInt("marginleft", extend.marginLeft);
            this.marginRight = jsonObject.optInt("marginright", extend.marginRight);
            // Same color test as in apply: "red" or "#FFF" fail it, so the parent's color is used
            // instead.
            if(TextUtils.isEmpty(this.color) || !this.color.contains("#") || color.length() < 7) {
                this.color = extend.color;
            }
            // A 0 from the JSON, whether missing or given, counts as unset and is replaced by the
            // parent's font.
            if(this.fontFamily == 0){
                this.fontFamily = extend.fontFamily;
            }
            if(this.fontWeight == 0){
                this.fontWeight = extend.fontWeight;
            }
        }
    }

    public boolean apply(TextView textView) {
        if (textView == null) {
            return false;
        }

        textView.setText(this.text);

        if(this.size > 0){
            textView.setTextSize(this.size);
        }

        if(!TextUtils.isEmpty(this.color) && this.color.contains("#") && this.color.length() >= 7) {
            try {
                textView.setTextColor(Color.parseColor(this.color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Family ids 0 and 1 leave the view's typeface alone; for other ids, FontManager's
        // typeface is set only when it is not Typeface.DEFAULT.
        if(fontFamily > 1){
            Typeface tf = FontManager.getInstance().getTypeface(this.fontFamily, this.fontWeight);
            if(tf != Typeface.DEFAULT) {
                textView.setTypeface(tf);
            }
        }

        // The result says whether there was text, not whether styling worked; the text is set on
        // the view even when it is empty.
        return this.hasText();
    }

    public boolean hasText(){
        return !TextUtils.isEmpty(this.text);
    }

    public boolean applyFormatted(TextView textView, int iconRes, String value) {
        if (textView == null) {
            return false;
        }

        // text is the format pattern and value its only argument, so "%s min" with "30" gives "30
        // min".
        textView.setText(String.format(this.text, value));

        if(this.size > 0){
            textView.setTextSize(this.size);
        }

        if(!TextUtils.isEmpty(this.color) && this.color.contains("#") && this.color.length() >= 7) {
            try {
                int c = Color.parseColor(this.color);
                textView.setTextColor(c);
                // The icon is built with the parsed color and added only when a valid color is
                // set. It goes in the start slot for right-to-left languages and in the end slot
                // otherwise.
                if(iconRes > 0){
                    if(LanguageHelper.getInstance().isRtlLanguage(textView.getContext())){
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(textView.getContext(), iconRes, c), null, null, null);
                    }else{
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(textView.getContext(), iconRes, c), null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(fontFamily > 1){
            Typeface tf = FontManager.getInstance().getTypeface(this.fontFamily, this.fontWeight);
            if(tf != Typeface.DEFAULT) {
                textView.setTypeface(tf);
            }
        }

        return this.hasText();
    }
}
