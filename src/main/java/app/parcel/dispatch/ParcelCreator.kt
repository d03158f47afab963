/*
 * Rebuilds objects from a Parcel, with the kind given at construction choosing the type, so one
 * creator class serves every type below. createFromParcel must read values in exactly the order
 * and encoding the writing side used, since one misread shifts every later read. newArray returns
 * an array typed for the same kind, so each kind must mean the same type in both methods. Kinds 9
 * and 15 to 20 share one scheme: a leading storage int selects inline bytes (0) or
 * StoredParcelReader (1), and any other value throws IllegalArgumentException.
 */
package app.parcel.dispatch

import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.health.platform.client.error.ErrorStatus
import androidx.health.platform.client.permission.Permission
import androidx.health.platform.client.proto.c2_2
import androidx.health.platform.client.proto.e2_2
import androidx.health.platform.client.proto.f0
import androidx.health.platform.client.proto.f2_2
import androidx.health.platform.client.proto.g2_2
import androidx.health.platform.client.proto.s1_2
import androidx.health.platform.client.proto.y1_2
import androidx.health.platform.client.request.AggregateDataRequest
import androidx.health.platform.client.request.ReadDataRangeRequest
import androidx.health.platform.client.request.RequestContext
import androidx.health.platform.client.response.AggregateDataResponse
import androidx.health.platform.client.response.ReadDataRangeResponse
import androidx.versionedparcelable.ParcelImpl

import com.canhub.cropper.CropImage.ActivityResult as CropImageActivityResult
import com.canhub.cropper.CropImageOptions
import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.google.android.gms.cloudmessaging.zzd
import com.google.android.gms.common.internal.BinderWrapper
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.fido.fido2.api.common.zzax
import com.google.android.gms.fido.fido2.api.common.zzay
import com.google.android.gms.fido.u2f.api.common.ErrorCode
import com.google.firebase.messaging.RemoteMessage

import enums.EnumOrdinals
import healtherrors.ErrorStatusFactory
import parcelstorage.StoredParcelReader
import protoparsers.ProtoParser

/**
 * kind is fixed for the creator's lifetime. Values 0 to 23 select a type, and any other value,
 * negatives included, falls through to BinderWrapper.
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any?> {
    override fun createFromParcel(parcel: Parcel): Any? =
        when (kind) {
            // Fields are read in wire order, which differs from the constructor's argument order:
            // rotation and sampleSize come last in the parcel but first in the call.
            0 -> parcel.readParcelable<Uri>(Uri::class.java.classLoader)
                .let { uriContent ->
                    val originalUri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)
                    // A null Serializable casts to a null Exception, and a non-null value that is
                    // not an Exception throws ClassCastException. The crop points read next must
                    // be non-null, because the !! throws on a null array.
                    val error = parcel.readSerializable() as Exception?
                    val cropPoints = parcel.createFloatArray()!!
                    val wholeImageRect = parcel.readParcelable<Rect>(Rect::class.java.classLoader)
                    val cropRect = parcel.readParcelable<Rect>(Rect::class.java.classLoader)
                    val rotation = parcel.readInt()
                    val sampleSize = parcel.readInt()
                    // The final constructor argument is a constant and is not read from the
                    // parcel.
                    CropImageActivityResult(
                        rotation,
                        sampleSize,
                        wholeImageRect,
                        cropRect,
                        uriContent,
                        originalUri,
                        error,
                        cropPoints,
                        0
                    )
                }
            // Every field is read in a fixed sequence. Booleans take one byte each, and any
            // nonzero byte means true. Enum fields are stored as ordinal ints that index values(),
            // so an ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
            1 -> CropImageOptions(0).apply {
                k0 = ""
                m0 = -1
                c = parcel.readByte().toInt() != 0
                b = parcel.readByte().toInt() != 0
                // For example, an int of 1 selects CropShapeKind.values()[1], the second declared
                // constant.
                d = CropShapeKind.values()[parcel.readInt()]
                e = CornerShapeKind.values()[parcel.readInt()]
                f = parcel.readFloat()
                g = parcel.readFloat()
                h = parcel.readFloat()
                i = GuidelinesKind.values()[parcel.readInt()]
                j = ScaleKind.values()[parcel.readInt()]
                k = parcel.readByte().toInt() != 0
                m = parcel.readByte().toInt() != 0
                n = parcel.readInt()
                o = parcel.readByte().toInt() != 0
                p = parcel.readByte().toInt() != 0
                q = parcel.readByte().toInt() != 0
                r = parcel.readInt()
                s = parcel.readFloat()
                t = parcel.readByte().toInt() != 0
                u = parcel.readInt()
                v = parcel.readInt()
                w_3 = parcel.readFloat()
                x = parcel.readInt()
                y = parcel.readFloat()
                z = parcel.readFloat()
                A = parcel.readFloat()
                B = parcel.readInt()
                C = parcel.readInt()
                D = parcel.readFloat()
                E = parcel.readInt()
                F = parcel.readInt()
                G = parcel.readInt()
                H = parcel.readInt()
                I = parcel.readInt()
                J = parcel.readInt()
                K = parcel.readInt()
                L = parcel.readInt()
                // CHAR_SEQUENCE_CREATOR reads a CharSequence in the TextUtils parcel format, which
                // carries styling spans as well as the text.
                M = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                N = parcel.readInt()
                O = parcel.readParcelable<Uri>(Uri::class.java.classLoader)
                // The compress format travels as its constant name and is resolved with valueOf. A
                // null string throws on !!, and an unknown name throws IllegalArgumentException.
                P = Bitmap.CompressFormat.valueOf(parcel.readString()!!)
                Q = parcel.readInt()
                R = parcel.readInt()
                S = parcel.readInt()
                // This ordinal indexes the array returned by EnumOrdinals.values(5), with the same
                // range rule as the other enum reads.
                n0 = EnumOrdinals.values(5)[parcel.readInt()]
                T = parcel.readByte().toInt() != 0
                U = parcel.readParcelable<Rect>(Rect::class.java.classLoader)
                V = parcel.readInt()
                W = parcel.readByte().toInt() != 0
                X = parcel.readByte().toInt() != 0
                Y = parcel.readByte().toInt() != 0
                Z = parcel.readInt()
                a0 = parcel.readByte().toInt() != 0
                b0 = parcel.readByte().toInt() != 0
                c0 = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                d0 = parcel.readInt()
                e0 = parcel.readByte().toInt() != 0
                f0 = parcel.readByte().toInt() != 0
                g0 = parcel.readString()
                // createStringArrayList returns null when a null list was written, so h0 can end
                // up null.
                h0 = parcel.createStringArrayList()
                i0 = parcel.readFloat()
                j0 = parcel.readInt()
                // Unlike g0, this string is required, and a null value throws on !!.
                k0 = parcel.readString()!!
                l = parcel.readByte().toInt() != 0
                l0 = parcel.readInt()
                m0 = parcel.readInt()
            }

            // Kinds 2 to 5 and 8 hand the parcel to the type's own parcel constructor, which does
            // all the reading.
            2 -> AccessToken(parcel)
            3 -> AuthenticationToken(parcel)
            4 -> AuthenticationTokenClaims(parcel)
            5 -> AuthenticationTokenHeader(parcel)
            // Three ints and four strings are read in order. The remaining arguments are fixed as
            // null, null and false, so they never come from the parcel.
            6 -> FacebookRequestError(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                null,
                null,
                false
            )

            7 -> GraphRequest.ParcelableResourceWithMimeType<Parcelable>(parcel)
            8 -> Profile(parcel)
            // Storage 0 carries the proto bytes inline, storage 1 is read through StoredParcelReader.
            9 -> parcel.readInt().let {
                when (it) {
                    // A null byte array makes the whole branch yield null through ?.let instead of
                    // throwing.
                    0 -> parcel.createByteArray()?.let {
                        f0.v(it).let {
                            // s() is passed only when t() returns true; otherwise the second
                            // argument is null.
                            ErrorStatusFactory.create(
                                it.r(),
                                if (it.t()) it.s() else null
                            )
                        }
                    }

                    // Each storage-1 branch gives ProtoParser a different second argument: 0 here,
                    // and 2 to 7 for kinds 15 to 20.
                    1 -> StoredParcelReader.read(parcel, ProtoParser(1, 0))
                    else -> throw IllegalArgumentException("Unknown storage: $it")
                }
            }

            // validateObjectHeader returns the end position of the object's data, and the loop
            // reads field headers until the read position reaches it.
            10 -> SafeParcelReader.validateObjectHeader(parcel)
                .let {
                    var bundle: Bundle? = null
                    while (parcel.dataPosition() < it) {
                        val readInt = parcel.readInt()
                        // toChar keeps the low 16 bits of the header, which SafeParcel uses as the
                        // field id. For example, a header of 0x00080002 gives id 2, so that field
                        // is read as the bundle and every other id is skipped.
                        when (readInt.toChar()) {
                            '\u0002' -> bundle = SafeParcelReader.createBundle(parcel, readInt)
                            else -> SafeParcelReader.skipUnknownField(parcel, readInt)
                        }
                    }
                    // ensureAtEnd checks that reading stopped exactly at the end position. If
                    // field 2 never appeared, RemoteMessage still receives a null bundle.
                    SafeParcelReader.ensureAtEnd(parcel, it)
                    RemoteMessage(bundle)
                }

            // The result code comes first, then a presence int. A nonzero value means an Intent
            // follows and is read with Intent.CREATOR; zero leaves the data null and reads nothing
            // more.
            11 -> ActivityResult(
                parcel.readInt(),
                takeIf {
                    parcel.readInt() != 0
                }?.let {
                    Intent.CREATOR.createFromParcel(parcel)
                }
            )

            // The IntentSender is required, and the cast throws on null. The fill-in Intent may be
            // null, and the two ints that follow are passed through in order.
            12 -> IntentSenderRequest(
                parcel.readParcelable<Parcelable>(
                    IntentSender::class.java.classLoader
                ) as IntentSender,
                parcel.readParcelable<Intent>(Intent::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt()
            )

            // A zzax thrown by zzay.a is rethrown wrapped in RuntimeException, so it surfaces from
            // createFromParcel as an unchecked exception.
            13 -> try {
                zzay.a(
                    parcel.readString()
                )
            } catch (e: zzax) {
                throw RuntimeException(e)
            }

            // The int is matched against each ErrorCode's b field, and the first declared match
            // wins. A code that no constant carries becomes OTHER_ERROR instead of throwing.
            14 -> parcel.readInt().let { code ->
                ErrorCode.values().firstOrNull { errorCode ->
                    code == errorCode.b
                } ?: ErrorCode.OTHER_ERROR
            }

            15 -> parcel.readInt().let {
                when (it) {
                    // This follows the same storage scheme as kind 9: inline bytes go to s1_2.s
                    // and are wrapped in a Permission, and a null byte array yields null.
                    0 -> parcel.createByteArray()?.let {
                        s1_2.s(it).let {
                            Permission(
                                it
                            )
                        }
                    }

                    1 -> StoredParcelReader.read(parcel, ProtoParser(1, 2))
                    else -> throw IllegalArgumentException("Unknown storage: $it")
                }
            }

            16 -> parcel.readInt().let {
                when (it) {
                    // Inline bytes go to y1_2.u, and the result is wrapped in an
                    // AggregateDataRequest.
                    0 -> parcel.createByteArray()?.let {
                        y1_2.u(it).let {
                            AggregateDataRequest(
                                it
                            )
                        }
                    }

                    1 -> StoredParcelReader.read(parcel, ProtoParser(1, 3))
                    else -> throw IllegalArgumentException("Unknown storage: $it")
                }
            }

            17 -> parcel.readInt().let {
                when (it) {
                    // Inline bytes go to c2_2.w, and the result is wrapped in a
                    // ReadDataRangeRequest.
                    0 -> parcel.createByteArray()?.let {
                        c2_2.w(it).let {
                            ReadDataRangeRequest(
                                it
                            )
                        }
                    }

                    1 -> StoredParcelReader.read(parcel, ProtoParser(1, 4))
                    else -> throw IllegalArgumentException("Unknown storage: $it")
                }
            }

            18 -> parcel.readInt().let {
                when (it) {
                    0 -> parcel.createByteArray()?.let {
                        e2_2.y(it).let {
                            // RequestContext is built from four separate values taken from t(),
                            // w(), v() and u(), in that argument order, not from the whole decoded
                            // object.
                            RequestContext(
                                it.t(),
                                it.w(),
                                it.v(),
                                it.u()
                            )
                        }
                    }

                    1 -> StoredParcelReader.read(parcel, ProtoParser(1, 5))
                    else -> throw IllegalArgumentException("Unknown storage: $it")
                }
            }

            19 -> parcel.readInt().let {
                when (it) {
                    0 -> parcel.createByteArray()?.let {
                        // Inline bytes go to f2_2.q, and the result is wrapped in an
                        // AggregateDataResponse.
                        f2_2.q(it).let {
                            AggregateDataResponse(
                                it
                            )
                        }
                    }

                    1 -> StoredParcelReader.read(parcel, ProtoParser(1, 6))
                    else -> throw IllegalArgumentException("Unknown storage: $it")
                }
            }

            20 -> parcel.readInt().let {
                when (it) {
                    0 -> parcel.createByteArray()?.let {
                        // Inline bytes go to g2_2.r, and the result is wrapped in a
                        // ReadDataRangeResponse.
                        g2_2.r(it).let {
                            ReadDataRangeResponse(
                                it
                            )
                        }
                    }

                    1 -> StoredParcelReader.read(parcel, ProtoParser(1, 7))
                    else -> throw IllegalArgumentException("Unknown storage: $it")
                }
            }

            // Kinds 21 and 22 also let the type's parcel constructor do the reading.
            21 -> ParcelImpl(parcel)
            22 -> WrappedParcelable(parcel)
            // Kind 23 reads only a strong binder and passes it to zzd.
            23 -> zzd(parcel.readStrongBinder())
            else -> BinderWrapper(parcel)
        }

    /**
     * Each kind builds an array of nulls with that kind's element type. The cast to Array<Any?> is
     * unchecked at compile time and succeeds at runtime because JVM object arrays are covariant.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> =
        when (kind) {
            0 -> arrayOfNulls<CropImageActivityResult>(size)
            1 -> arrayOfNulls<CropImageOptions>(size)
            2 -> arrayOfNulls<AccessToken>(size)
            3 -> arrayOfNulls<AuthenticationToken>(size)
            4 -> arrayOfNulls<AuthenticationTokenClaims>(size)
            5 -> arrayOfNulls<AuthenticationTokenHeader>(size)
            6 -> arrayOfNulls<FacebookRequestError>(size)
            7 -> arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<*>>(size)
            8 -> arrayOfNulls<Profile>(size)
            9 -> arrayOfNulls<ErrorStatus>(size)
            10 -> arrayOfNulls<RemoteMessage>(size)
            11 -> arrayOfNulls<ActivityResult>(size)
            12 -> arrayOfNulls<IntentSenderRequest>(size)
            13 -> arrayOfNulls<zzay>(size)
            14 -> arrayOfNulls<ErrorCode>(size)
            15 -> arrayOfNulls<Permission>(size)
            16 -> arrayOfNulls<AggregateDataRequest>(size)
            17 -> arrayOfNulls<ReadDataRangeRequest>(size)
            18 -> arrayOfNulls<RequestContext>(size)
            19 -> arrayOfNulls<AggregateDataResponse>(size)
            20 -> arrayOfNulls<ReadDataRangeResponse>(size)
            21 -> arrayOfNulls<ParcelImpl>(size)
            22 -> arrayOfNulls<WrappedParcelable>(size)
            23 -> arrayOfNulls<zzd>(size)
            else -> arrayOfNulls<BinderWrapper>(size)
        } as Array<Any?>
}
