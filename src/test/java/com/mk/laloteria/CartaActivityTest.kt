/*
 * Drives CartaActivity under Robolectric: it deals a board of 16 distinct cards, deals again on
 * btnChange, toggles a mark on a cell with each click and clears every mark with imgBtnClean.
 */
package com.mk.laloteria

import android.widget.ImageView
import com.mk.laloteria.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric

class CartaActivityTest : OnlineTestBase() {
    private fun CartaActivity.cell(name: String) =
        findViewById<ImageView>(resources.getIdentifier(name, "id", packageName))

    /**
     * Reads the 4x4 board row by row as card numbers by turning each cell's shown resource back
     * into its card through arrayPic; a cell with no image gives indexOf(0) + 1 = 0.
     */
    private fun CartaActivity.board() = (1..4).flatMap { i -> (1..4).map { j ->
        Constants.arrayPic.indexOf(shown(cell("img_$i$j"))) + 1 } }

    @Test
    fun dealsChangesMarksAndCleans() {
        val screen = Robolectric.buildActivity(CartaActivity::class.java).setup().get()
        val first = screen.board()
        assertEquals(16, first.toSet().size)
        assertEquals(true, first.all { it in 1..54 })

        screen.click(R.id.btnChange)
        val second = screen.board()
        assertEquals(16, second.toSet().size)
        assertNotEquals(first, second)

        val cell = screen.cell("img_23_t")
        cell.performClick()
        // A marked cell carries a tag under TAG_ONLINE_ID and shows the radio button drawable; a
        // second click removes the tag again.
        assertNotNull(cell.getTag(R.id.TAG_ONLINE_ID))
        assertEquals(android.R.drawable.radiobutton_off_background, shown(cell))
        cell.performClick()
        assertNull(cell.getTag(R.id.TAG_ONLINE_ID))

        // Clean clears every mark; the interstitial it asks for never loads here, so the next
        // Clean clears again instead of showing an ad.
        cell.performClick()
        screen.click(R.id.imgBtnClean)
        assertNull(cell.getTag(R.id.TAG_ONLINE_ID))
        cell.performClick()
        screen.click(R.id.imgBtnClean)
        assertNull(cell.getTag(R.id.TAG_ONLINE_ID))
        assertEquals(0, shown(cell))
    }
}
