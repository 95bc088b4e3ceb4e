/*
 * Drives the area list and the add/edit screen against the server's areas table, whose seed holds
 * three areas; the second has id 42. AddArea is always started by the test from the intent the
 * list produced, because Robolectric does not launch started activities by itself.
 */
package com.beldevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AreaTest extends AppTest {

    /**
     * Returns the names in the server's areas table in stored order, so a test can check both what
     * is there and where an edit left it.
     */
    List<String> areasOnServer() {
        List<String> names = new ArrayList<>();
        for (JsonElement e : server.table("areas")) names.add(e.getAsJsonObject().get("area").getAsString());
        return names;
    }

    DisplayArea areas() throws InterruptedException {
        DisplayArea areas = start(DisplayArea.class);
        // Three is the seed's area count, and waiting for it also waits for the adapter to be set.
        await(() -> rows(areas.rv) == 3);
        return areas;
    }

    @Test
    public void menuOpensAddAreaWhichAddsAndClearsForTheNext() throws Exception {
        DisplayArea areas = areas();
        shadowOf(areas).clickMenuItem(R.id.area);
        AddArea add = start(AddArea.class, next(areas));
        // In add mode the add button is shown.
        assertEquals(View.VISIBLE, add.btn1.getVisibility());
        add.edt2.setText("Katargam");
        add.btn1.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Area added successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(areasOnServer().contains("Katargam"));
        // After a successful add the field is emptied, so the next area can be typed at once.
        assertEquals("", add.edt2.getText().toString());
    }

    @Test
    public void editIconOpensAddAreaInEditModeAndSavesTheName() throws Exception {
        DisplayArea areas = areas();
        // Row 1 is the second area. Its edit icon asks for confirmation, and Yes starts AddArea
        // carrying that area, whose id 42 fills edt1.
        row(areas.rv, 1).findViewById(R.id.edit).performClick();
        answer(android.R.id.button1);
        AddArea edit = start(AddArea.class, next(areas));
        assertEquals("42", edit.edt1.getText().toString());
        // Edit mode hides the add button, and the screen saves through btn3 instead.
        assertEquals(View.GONE, edit.btn1.getVisibility());
        edit.edt2.setText("Varachha Road");
        edit.btn3.performClick();
        // The edit screen closes itself once the save reply arrives.
        await(edit::isFinishing);
        // The edited area keeps its place between the other two, which shows the name was changed
        // in place and not added as a new area.
        assertEquals(List.of("Adajan", "Varachha Road", "Alkapuri"), areasOnServer());
    }

    @Test
    public void twoDeletesOnOneScreenRemoveExactlyTheTappedAreas() throws Exception {
        // After the first delete the list reloads to two rows, so position 0 is then the former
        // second area. The two deletes leave only the third.
        DisplayArea areas = areas();
        row(areas.rv, 0).findViewById(R.id.delete).performClick();
        answer(android.R.id.button1);
        await(() -> rows(areas.rv) == 2);
        row(areas.rv, 0).findViewById(R.id.delete).performClick();
        answer(android.R.id.button1);
        await(() -> rows(areas.rv) == 1);
        assertEquals(List.of("Alkapuri"), areasOnServer());
    }

    @Test
    public void aDeleteConfirmedAfterTheListChangedRemovesTheTappedArea() throws Exception {
        DisplayArea areas = areas();
        // The second row's view is held before anything changes. Its dialog is opened before the
        // first delete's reply reloads the list and is confirmed only afterwards, when that view's
        // position has moved. The final check shows the area tapped is deleted, not whatever now
        // sits at the old position.
        View second = row(areas.rv, 1);
        row(areas.rv, 0).findViewById(R.id.delete).performClick();
        // Clicked directly instead of through answer, which would idle the looper and let the
        // first delete's reply arrive too soon.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        second.findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        await(() -> rows(areas.rv) == 2);
        confirm.findViewById(android.R.id.button1).performClick();
        await(() -> rows(areas.rv) == 1);
        assertEquals(List.of("Alkapuri"), areasOnServer());
    }

    @Test
    public void errorRepliesChangeNothing() throws Exception {
        // From here every area write fails, so each part checks that a failure leaves the screens
        // and the server as they were.
        server.fail("areadelete", "arearegister", "areaedit");
        DisplayArea areas = areas();
        row(areas.rv, 0).findViewById(R.id.delete).performClick();
        answer(android.R.id.button1);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows(areas.rv));

        ShadowToast.reset();
        AddArea add = start(AddArea.class);
        add.edt2.setText("Katargam");
        add.btn1.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // The text stays after a failed add, so the user can try again.
        assertEquals("Katargam", add.edt2.getText().toString());

        row(areas.rv, 1).findViewById(R.id.edit).performClick();
        answer(android.R.id.button1);
        AddArea edit = start(AddArea.class, next(areas));
        // Saves the unchanged name; the failure must close the progress dialog but leave the
        // screen open.
        edit.btn3.performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
        // The seed names, unchanged.
        assertEquals(List.of("Adajan", "Varachha", "Alkapuri"), areasOnServer());
    }
}
