/*
 * Checks that data added to one NestedSgenes object does not appear in another object's
 * getSgeneVector result, using a single distinct value per object.
 */
package zenrelin.modeling;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class NestedSgenesTest {

    @Test
    public void eachObjectKeepsItsOwnData() {
        NestedSgenes first = new NestedSgenes("s1");
        first.addData(1);
        NestedSgenes second = new NestedSgenes("s2");
        second.addData(2);
        assertEquals(Arrays.asList(1), first.getSgeneVector());
        assertEquals(Arrays.asList(2), second.getSgeneVector());
    }
}
