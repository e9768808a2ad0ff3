/*
 * Tests the window by putting nodes straight into MainFrame's static lists and sending AWT events
 * to the panel. The tests cover the empty start state and front picture, wheel and menu zoom about
 * a point with reset, a container's update, and rectangle selection by dragging.
 */
package zenrelin.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import zenrelin.network.NodeBank;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import org.junit.Test;

public class MainFrameTest extends WindowTest {

    private NodeBank node(String id, float x, float y) {
        NodeBank node = new NodeBank(id);
        node.setNode(x, y);
        // The index is stored before the add, so it equals the new node's place in NodeList, as
        // LoadData.addNode does.
        MainFrame.keyNodeHash.put(id, MainFrame.NodeList.size());
        MainFrame.NodeList.add(node);
        return node;
    }

    private void mouse(int id, int x, int y) {
        // A single click count with button 1 at the given panel point.
        panel.dispatchEvent(new MouseEvent(panel, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void startsWithNoNetworkAndPaintsTheFrontPicture() throws Exception {
        assertFalse(MainFrame.isSystemOpened());
        assertTrue(MainFrame.NodeList.isEmpty() && MainFrame.EdgeList.isEmpty() && MainFrame.keyNodeHash.isEmpty());
        BufferedImage shown = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        panel.printAll(shown.getGraphics());
        BufferedImage front = ImageIO.read(getClass().getResource("/zenrelin/application/resources/front.png"));
        assertEquals(front.getRGB(20, 20), shown.getRGB(20, 20));
        // The sampled pixel differs from the background, so the match cannot come from an empty
        // panel.
        assertTrue(front.getRGB(20, 20) != panel.getBackground().getRGB());
    }

    @Test
    public void wheelAndMenuZoomMoveTheNodesAndResetBringsThemBack() {
        NodeBank a = node("a", 100, 100);
        NodeBank b = node("b", 300, 100);
        panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0L, 0, 100, 100, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
        // Wheel rotation -1 at (100, 100) zooms by 1.1 about the pointer: a stays at 100 and b
        // goes to 100 + 200 × 1.1 = 320.
        assertEquals(100f, a.getX(), 1e-3);
        assertEquals(320f, b.getX(), 1e-3);
        assertEquals(1.1f, MainFrame.getZoom(), 1e-4);

        frame.zoom(1, 100, 100);
        // zoom(1, 100, 100) scales by 0.9 about the same point: b goes to 100 + 220 × 0.9 = 298,
        // and the zoom goes to 1.1 × 0.9 = 0.99.
        assertEquals(298f, b.getX(), 1e-3);
        assertEquals(0.99f, MainFrame.getZoom(), 1e-4);

        frame.resetZoom();
        assertEquals(1f, MainFrame.getZoom(), 0f);
        // Reset restores the original 200 spacing and centres the drawing; both nodes share y, so
        // a alone marks the vertical centre.
        assertEquals(200f, b.getX() - a.getX(), 1e-2);
        assertEquals(panel.getWidth() / 2f, (a.getX() + b.getX()) / 2, 1e-2);
        assertEquals(panel.getHeight() / 2f, a.getY(), 1e-2);

        // a drawing wholly at negative coordinates is centred too
        a.setNode(-300, -200);
        b.setNode(-100, -50);
        // A drawing wholly at negative coordinates is centred the same way.
        frame.resetZoom();
        assertEquals(panel.getWidth() / 2f, (a.getX() + b.getX()) / 2, 1e-2);
        assertEquals(panel.getHeight() / 2f, (a.getY() + b.getY()) / 2, 1e-2);
    }

    @Test
    public void containerWithNoComponentOfItsOwnKeepsNumbers() {
        NodeBank box = node("box", 50, 60);
        box.setContainer(true);
        box.updateContainer();
        // With no component, the update leaves the container where it was.
        assertEquals(50f, box.getX(), 0f);
        assertEquals(60f, box.getY(), 0f);
        node("loose", 200, 100);
        box.addContainerComponent(1);
        box.updateContainer();
        // After component 1 ("loose") is added, the container moves to that component's x.
        assertEquals(200f, box.getX(), 0f);
        assertFalse(Float.isNaN(box.getNodeSize()));
    }

    @Test
    public void draggedRectangleHighlightsOnlyTheNodesInsideIt() {
        NodeBank inside = node("in", 100, 100);
        NodeBank outside = node("out", 300, 100);
        // A drag from (150, 150) back to (50, 50) spans 50 to 150 on both axes, so (100, 100) is
        // inside and (300, 100) is not.
        mouse(MouseEvent.MOUSE_PRESSED, 150, 150);
        mouse(MouseEvent.MOUSE_DRAGGED, 50, 50);
        assertNotNull(MainFrame.getDragArea());
        mouse(MouseEvent.MOUSE_RELEASED, 50, 50);
        assertTrue(inside.getDestaque());
        assertFalse(outside.getDestaque());
        // The drag area exists only while dragging and is cleared on release.
        assertNull(MainFrame.getDragArea());
    }
}
