/*
 * Robolectric tests that each pin one small helper's behaviour. Each builds the helper directly
 * and checks what a call returns or leaves behind, from field arithmetic and inverted tables to a
 * binder proxy's parcel layout and callback equality.
 */
package app

import android.graphics.Color
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import androidx.lifecycle.Observer
import app.callbacks.SegmentCreator
import app.callbacks.SemaphoreSegment
import app.callbacks.SemaphoreSegmentCreator
import app.callbacks2.CallbackDelegate
import app.dispatch.PurchasesResponseHandler
import app.dispatch.PurchasesUpdateHandler
import app.fitness.DuplicateKeyError
import app.galois.GaloisField
import app.invalidation.TableObserver
import app.invalidation.TriggerNames
import app.pellero.ReceiverService
import app.pellero.ReceiverServiceProxy
import app.pellero.ReceiverServiceStub
import app.selrovel.SelroVel
import app.shadow.ShadowPainter
import kotlinx.coroutines.channels.Channel
import model.TableTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirstCommitPartsTest {
    @Test
    fun galoisFieldTablesAndMultiply() {
        val field = GaloisField.FIELD_19
        // The log table inverts the exp table: expTable[4] is 3, so logTable[3] is 4.
        assertEquals(listOf(1, 2, 4, 8, 3), field.expTable.take(5))
        assertEquals(4, field.logTable[3])
        // 2 is expTable[1] and 8 is expTable[3], so their product is expTable[1+3], which is 3.
        assertEquals(3, field.multiply(2, 8))
        assertEquals(0, field.multiply(0, 7))
        assertEquals("GF(0x13,16)", field.toString())
        // The generator polynomial is the zero polynomial, which GaloisPolynomial keeps as the
        // single coefficient 0.
        assertEquals(listOf(0), field.generatorPolynomial.coefficients.toList())
    }

    @Test
    fun selroVelInvertsItsTables() {
        assertEquals(0, SelroVel.inverseSixtyOne[58])
        assertEquals(4, SelroVel.inverseSixtySeven[1])
        // A value with no key gives null rather than a default.
        assertNull(SelroVel.inverseFiveB[2])
        assertEquals(2, SelroVel.inverseFiveB[3])
        assertEquals(58, SelroVel.lookup(0))
        assertEquals(0, SelroVel.lookup(1))
        // a shared value keeps the later key
        assertEquals(2, SelroVel.invert(mapOf(1 to 9, 2 to 9))[9])
    }

    @Test
    fun shadowPainterColours() {
        val painter = ShadowPainter()
        assertEquals(Color.argb(68, 0, 0, 0), painter.umbraColor)
        assertEquals(Color.argb(20, 0, 0, 0), painter.penumbraColor)
        // The umbra paint carries the same colour. The stop and colour arrays must be the same
        // length so they can be used in pairs.
        assertEquals(painter.umbraColor, painter.umbraPaint.color)
        assertEquals(ShadowPainter.edgeStops.size, ShadowPainter.edgeColors.size)
    }

    @Test
    fun triggerNameIsOneQuotedIdentifier() {
        // Prefix, table and operation are joined by underscores, and the whole name is in
        // backquotes.
        assertEquals("`room_table_modification_trigger_users_INSERT`", TriggerNames.triggerName("users", "INSERT"))
    }

    @Test
    fun tableObserverSignalsOnlyForObservedTables() {
        val channel = Channel<Unit>(Channel.CONFLATED)
        val observer = TableObserver(TableTracker(channel), intArrayOf(1, 2), arrayOf("a", "b"))
        // Id 3 is not observed, so nothing is sent.
        observer.checkInvalidated(setOf(3))
        assertTrue(channel.tryReceive().isFailure)
        observer.checkInvalidated(setOf(2))
        // Sharing id 2 sends one signal. The conflated channel holds at most one, so each
        // tryReceive drains it.
        assertTrue(channel.tryReceive().isSuccess)
        // A one-table observer also signals when its only id changes.
        val single = TableObserver(TableTracker(channel), intArrayOf(5), arrayOf("x"))
        single.checkInvalidated(setOf(5))
        assertTrue(channel.tryReceive().isSuccess)
    }

    @Test(expected = IllegalStateException::class)
    fun tableObserverNeedsParallelArrays() {
        // One id with two names fails the parallel-array check at construction.
        TableObserver(TableTracker(null), intArrayOf(1), arrayOf("a", "b"))
    }

    @Test
    fun receiverServiceLocalAndRemote() {
        val local = object : ReceiverServiceStub() {
            override fun asBinder(): IBinder = this
            override fun sendBundle(bundle: Bundle) = bundle.getInt("n")
        }
        local.attachInterface(local, "com.facebook.ppml.receiver.IReceiverService")
        // With the descriptor attached, asInterface returns the local object itself. A null binder
        // gives null.
        assertSame(local, ReceiverServiceStub.asInterface(local))
        assertNull(ReceiverServiceStub.asInterface(null))

        val remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // Checks the proxy's parcel: the interface token, then 1 marking a present bundle,
                // then the bundle. It replies with no exception and double n.
                data.enforceInterface("com.facebook.ppml.receiver.IReceiverService")
                assertEquals(1, data.readInt())
                val bundle = Bundle.CREATOR.createFromParcel(data)
                reply!!.writeNoException()
                reply.writeInt(bundle.getInt("n") * 2)
                // Accepting only code 1 also checks the transaction code that sendBundle uses.
                return code == 1
            }
        }
        val proxy = ReceiverServiceStub.asInterface(remote) as ReceiverServiceProxy
        assertSame(remote, proxy.asBinder())
        // The fake remote doubles 21 to 42.
        assertEquals(42, (proxy as ReceiverService).sendBundle(Bundle().apply { putInt("n", 21) }))
    }

    @Test
    fun segmentCreatorsLinkSegments() {
        val first = SegmentCreator(0, null) as SemaphoreSegment
        val second = SemaphoreSegmentCreator(1, first) as SemaphoreSegment
        assertEquals(1L, second.id)
        // Both creators yield a SemaphoreSegment, and the second links back to the first through
        // prev.
        assertSame(first, second.prev)
    }

    @Test(expected = ClassCastException::class)
    fun segmentCreatorNeedsANumberId() {
        SegmentCreator("x", null)
    }

    @Test
    fun callbackDelegateForwardsAndComparesByLambda() {
        var seen: String? = null
        val lambda: (String) -> Unit = { seen = it }
        val delegate = CallbackDelegate(lambda)
        (delegate as Observer<String>).onChanged("v")
        assertEquals("v", seen)
        // Equality and hashCode follow the wrapped lambda, so two delegates of one lambda are
        // equal.
        assertEquals(delegate, CallbackDelegate(lambda))
        assertEquals(delegate.hashCode(), CallbackDelegate(lambda).hashCode())
        // A different lambda, or an object of another type, is unequal.
        assertNotEquals(delegate, CallbackDelegate<String> { })
        assertFalse(delegate.equals("v"))
    }

    @Test
    fun duplicateKeyMessage() {
        assertEquals("Multiple entries with same key: a=1 and a=2", DuplicateKeyError("a", 1, 2).createException().message)
    }

    @Test
    fun purchaseHandlersDropResults() {
        // Null and empty input must be accepted without throwing.
        PurchasesResponseHandler().onQueryPurchasesResponse(null, null)
        PurchasesUpdateHandler().onPurchasesUpdated(null, emptyList())
    }
}
