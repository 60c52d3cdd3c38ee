/*
 * Adapts an input stream into a ParsedJson. The stream is wrapped in a JsonReader, and the
 * object's json field is set to a string built from the held response's h field. The result is
 * then passed to pw2.a.
 */
package unnamed;

import android.util.JsonReader;

import com.google.android.gms.internal.ads.pw2;
import com.google.android.gms.internal.ads.vv2;
import com.google.android.gms.internal.ads.yw2;
import com.google.android.gms.internal.ads.zzbxf;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;

final class JsonResponseParser implements vv2 {
   private final zzbxf adResponse;

   JsonResponseParser(zzbxf adResponse) {
      this.adResponse = adResponse;
   }

   @Override
   public final yw2 a(Object input) throws IOException {
      zzbxf response = this.adResponse;
      InputStream stream = (InputStream)input;
      // InputStreamReader without a charset decodes with the platform default charset.
      ParsedJson parsed = new ParsedJson(new JsonReader(new InputStreamReader(stream)));

      String json;
      try {
         // Lets the compiler accept the JSONException handler below.
         if(false) {
            throw (JSONException)null;
         }
         json = com.google.android.gms.ads.internal.r.d().N(response.h).toString();
      } catch (JSONException e) {
         // If building the string throws JSONException, an empty JSON object is stored instead.
         json = "{}";
      }

      parsed.json = json;
      return pw2.a(parsed);
   }
}
