/*
 * Reads each public declaration in src/main/res/values/public.xml and looks up the R constant of
 * the same type and name by reflection. It then checks that the runtime resources map that id back
 * to the same name.
 */
package my.own.apps;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void eachResourceOfTheAppHasTheIdThatRJavaGivesIt() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Matcher entry = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\"")
                .matcher(Files.readString(Paths.get("src/main/res/values/public.xml")));
        int checked = 0;
        while (entry.find()) {
            // For type string and name app_name this reads the static field app_name of R$string;
            // a missing class or field throws.
            int id = Class.forName(R.class.getName() + "$" + entry.group(1)).getField(entry.group(2)).getInt(null);
            assertEquals("my.own.apps:" + entry.group(1) + "/" + entry.group(2), resources.getResourceName(id));
            checked++;
        }
        // Fails if entries are added or removed without changing this count, or if an entry's
        // attributes are ordered so the pattern misses it.
        assertEquals(34, checked);
    }
}
