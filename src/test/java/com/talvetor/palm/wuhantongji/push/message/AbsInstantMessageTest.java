/*
 * Checks TextMessage.parse. A JSON object that lacks either "module" or "date" is rejected with
 * JSONException. One that has only those two keys parses, with its media and its description
 * coming back empty.
 */
package com.talvetor.palm.wuhantongji.push.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbsInstantMessageTest {

    @Test
    public void moduleAndDateAreRequired() {
        // Each input lacks one of the two required keys; fail(json) names the input that wrongly
        // parsed.
        for (String json : new String[] {"{\"date\":1718000000000}", "{\"module\":\"1\"}"}) {
            try {
                new TextMessage().parse(json);
                fail(json);
            } catch (JSONException expected) {
            }
        }
    }

    @Test
    public void mediaAndContextAreOptional() throws Exception {
        TextMessage message = (TextMessage) new TextMessage().parse("{\"module\":\"2\",\"date\":1718000000000}");
        assertEquals("2", message.getModule());
        assertTrue(message.getDate().startsWith("2024-06-"));
        // A missing media or context comes back as an empty string, not null, and describe accepts
        // a null argument.
        assertEquals("", message.getMedia());
        assertEquals("", message.describe(null));
    }
}
