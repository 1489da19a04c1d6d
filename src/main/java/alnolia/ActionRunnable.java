/*
 * Packs one of several small actions into one Function0: the id picks a case in invoke, which
 * casts receiver and argument to the types that case needs and runs it. Ids 0 to 16 have their own
 * cases, and any other id falls to the default. Neither field is checked when it is set, so a
 * wrong pairing of id and objects only fails as a ClassCastException once invoke runs. Every case
 * returns Unit except id 14, which computes and returns a PackedOffset.
 */
package alnolia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.textclassifier.TextClassification;

import androidx.compose.foundation.text.Handle;

import app.obrevik.vpn.domain.model.ReferralInfo;
import app.obrevik.vpn.presentation.screens.auth.viewmodels.ForgotPasswordViewModel;
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ProfileViewModel;
import app.obrevik.vpn.presentation.screens.main.settings.SettingsScreenComponents;
import app.obrevik.vpn.presentation.screens.paywall.PayWallContentViewModel;
import app.obrevik.vpn.presentation.screens.paywall.PaywallViewModel;

import com.tencent.mmkv.MMKV;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionRunnable implements Function0 {

    /**
     * Chooses the branch in invoke. Any value outside 0 to 16, including a negative one, reaches
     * the default case.
     */
    public final int id;
    /**
     * The object the chosen case acts on, while argument holds its input or follow-up callback.
     * Their runtime types differ from id to id.
     */
    public final Object receiver;
    public final Object argument;

    public ActionRunnable(int i, Object obj, Object obj2) {
        this.id = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.id;
        Object obj = this.argument;
        Object obj2 = this.receiver;
        switch (i) {
            case 0:
                PayWallContentViewModel payWallContentViewModel = (PayWallContentViewModel) obj2;
                Function0 function0 = (Function0) obj;
                kotlinx.coroutines.flow.t tVar = payWallContentViewModel.contentState;
                Object value;
                // Reads the current value and builds a copy, repeating until the flow's i call
                // returns true for the value just read, so a change made between the read and the
                // write causes another pass. Mask 63 has its low six bits set, so the copy keeps
                // the first six fields and sets only the seventh, to null.
                do {
                    value = tVar.getValue();
                } while (!tVar.i(value, PayWallContentUiState.copy$default((PayWallContentUiState) value, false, null, null, false, false, null, null, 63)));
                // The callback runs only after the state update has been accepted.
                function0.invoke();
                break;
            case 1:
                PaywallViewModel paywallViewModel = (PaywallViewModel) obj2;
                Function0 function02 = (Function0) obj;
                kotlinx.coroutines.flow.t tVar2 = paywallViewModel.uiState;
                Object value2;
                // Uses the same retry loop as case 0. In mask 523263 only bit 10 is clear, so the
                // eleventh field becomes null and every other field is kept.
                do {
                    value2 = tVar2.getValue();
                } while (!tVar2.i(value2, PaywallUiState.copy$default((PaywallUiState) value2, null, null, null, false, false, null, null, null, false, null, null, false, null, null, null, 0, false, false, 523263)));
                function02.invoke();
                break;
            case 2:
                MMKV mmkv = ((MmkvStore) obj2).mmkv;
                // With no MMKV instance the flag is not stored, but the callback below still runs.
                if (mmkv != null) {
                    mmkv.encode("tos", true);
                }
                ((Function0) obj).invoke();
                break;
            case 3:
                ((ProfileViewModel) obj2).signOutFromGoogle((Context) obj);
                break;
            case 4:
                ((Function1) obj2).invoke(((ValueHolder) obj).value);
                break;
            case 5:
                // Hands every element stored in the set to the collector.
                androidx.collection.g gVar = (ObservedSet) obj2;
                ItemSink koVar = (ItemSink) obj;
                Object[] objArr = gVar.b;
                long[] jArr = gVar.a;
                // Index of the last word to scan. The final word of the array is never scanned,
                // and an array with fewer than two words skips the loop entirely.
                int length = jArr.length - 2;
                if (length >= 0) {
                    int i2 = 0;
                    while (true) {
                        long j = jArr[i2];
                        // A word that fails this mask test is skipped whole; any other word is
                        // examined byte by byte.
                        if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                            // Gives 8 for every word before the last and 7 for the last one. When
                            // i2 < length the shifted-out sign bit is 0, and when i2 == length it
                            // is 1. For example, with jArr.length 3, word 0 gives 8 and word 1
                            // gives 7.
                            int i3 = 8 - ((~(i2 - length)) >>> 31);
                            for (int i4 = 0; i4 < i3; i4++) {
                                // A low byte below 128 marks a filled slot. Its element sits in b
                                // at word index * 8 plus the byte position.
                                if ((j & 255) < 128) {
                                    Object obj3 = objArr[(i2 << 3) + i4];
                                    ((ItemCollector) koVar).accept(obj3);
                                }
                                j >>= 8;
                            }
                            // Only the final word yields fewer than eight slots, so the scan ends
                            // there.
                            if (i3 != 8) {
                                break;
                            }
                        }
                        if (i2 == length) {
                            break;
                        } else {
                            i2++;
                        }
                    }
                }
                break;
            case 6:
                ((PlatformClipboardService) ((ClipboardService) obj2)).setText(new TextEvent(((ReferralInfo) obj).getCode()));
                break;
            case 7:
                Context context = (Context) obj2;
                // The referral code fills the format argument of the share text.
                String string = context.getString(StringResources.use_my_referral_code_to_get_premium_access_on_melmeza_vpn, new Object[]{((ReferralInfo) obj).getCode()});
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", string);
                // The chooser is started from the given context, with the share_via string as its
                // title.
                context.startActivity(Intent.createChooser(intent, context.getString(StringResources.share_via)));
                break;
            case 8:
                ((ForgotPasswordViewModel) obj2).submitForgotPassword((String) ((BooleanState) obj).getValue());
                break;
            case 9:
                ((CounterState) obj2).setCount(((CounterState) obj2).getCount() + 1);
                ((Function0) obj).invoke();
                break;
            case 10:
                ((BooleanState) obj2).setValue(Boolean.TRUE);
                ((BillingManager) obj).restorePurchases();
                break;
            case 11:
                Function1 function1 = (Function1) obj2;
                // The flag is cleared before navigating. The route is passed with its placeholders
                // still unfilled.
                SettingsScreenComponents.setFlag((BooleanState) obj, false);
                function1.invoke("paywall_premium_loyal_screen?tab={tab}&packageId={packageId}&activePackageId={activePackageId}");
                break;
            case 12:
                pk.farimarwat.speedtest.c cVar = (pk.farimarwat.speedtest.c) obj2;
                pk.farimarwat.speedtest.d dVar = (pk.farimarwat.speedtest.d) obj;
                // Sets static flags on both classes and clears one field on each given instance.
                // The static writes affect every instance of those classes.
                pk.farimarwat.speedtest.c.j = true;
                cVar.h = null;
                pk.farimarwat.speedtest.d.k = true;
                dVar.g = null;
                break;
            case 13:
                TextActionLauncher.launch((Context) obj2, (TextClassification) obj);
                break;
            case 14: {
                // Centre of the line under the dragged handle, or the unspecified offset.
                androidx.compose.foundation.text.selection.f fVar = (androidx.compose.foundation.text.selection.f) obj2;
                // j2 packs two ints. If j2 is zero, the distance check below is turned off.
                long j2 = ((ComposeCallback) ((BooleanState) obj).getValue()).packed;
                PackedOffset j3 = fVar.j();
                long j4;
                resolve:
                {
                    // A missing offset, text, handle, layout or text delegate, or an empty text,
                    // leaves this block without a result and falls through to the fallback value.
                    if (j3 != null) {
                        long j5 = j3.packed;
                        TextEvent n = fVar.n();
                        if (n != null && n.text.length() != 0) {
                            Handle handle = (Handle) fVar.r.getValue();
                            int branch;
                            if (handle == null) {
                                branch = -1;
                            } else {
                                branch = HandleSwitchMap.$SwitchMap$androidx$compose$foundation$text$Handle[handle.ordinal()];
                            }
                            if (branch != -1) {
                                long offset;
                                // Branches 1 and 2 take the selection's high 32 bits, and branch 3
                                // takes its low 32 bits. Any other branch throws
                                // NoWhenBranchMatchedException.
                                if (branch != 1 && branch != 2) {
                                    if (branch != 3) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    long selection = fVar.o().b;
                                    int i5 = TextRangeInfo.origin;
                                    offset = selection & 4294967295L;
                                } else {
                                    long selection = fVar.o().b;
                                    int i5 = TextRangeInfo.origin;
                                    offset = selection >> 32;
                                }
                                int i6 = (int) offset;
                                FieldState qUVar = fVar.d;
                                if (qUVar != null) {
                                    LayoutInfo d = qUVar.getLayout();
                                    if (d != null) {
                                        FieldState qUVar2 = fVar.d;
                                        if (qUVar2 != null) {
                                            TextEvent j6Var = qUVar2.delegate.text;
                                            if (j6Var != null) {
                                                // The offset is mapped through b.r and then clamped
                                                // into 0..text length, so an out-of-range mapping
                                                // lands on the nearest end.
                                                int c = kotlin.ranges.RangesKt.coerceIn(fVar.b.r(i6), 0, j6Var.text.length());
                                                // The x position is the float stored in the high
                                                // half of the packed result from toLayoutPosition.
                                                float intBitsToFloat = Float.intBitsToFloat((int) (d.toLayoutPosition(j5) >> 32));
                                                LayoutDetails lb0 = d.details;
                                                ParagraphSet h20 = lb0.paragraphs;
                                                int d2 = h20.lineForOffset(c);
                                                float f = lb0.lineLeft(d2);
                                                float g = lb0.lineRight(d2);
                                                // Clamps x between the line's left and right edges
                                                // in whichever order they come. For example, left
                                                // 40, right 10 and x 55 give 40.
                                                float b = kotlin.ranges.RangesKt.coerceIn(intBitsToFloat, Math.min(f, g), Math.max(f, g));
                                                // Keeps the clamped point when j2 is zero or when x
                                                // moved by no more than half of j2's high int;
                                                // otherwise the fallback applies. For example, a
                                                // high int of 20 allows a shift of up to 10.
                                                if (ComposeCallback.isEqual(j2, 0L) || !(Math.abs(intBitsToFloat - b) > ((int) (j2 >> 32)) / 2)) {
                                                    float f2 = h20.lineTop(d2);
                                                    // Vertical centre of the line: a top of 10 and a
                                                    // bottom of 30 give 20.
                                                    float b2 = ((h20.lineBottom(d2) - f2) / 2) + f2;
                                                    // x goes in the high 32 bits and y in the low 32
                                                    // bits. The mask stops sign extension of y from
                                                    // overwriting x.
                                                    j4 = ((long) Float.floatToRawIntBits(b) << 32) | (Float.floatToRawIntBits(b2) & 4294967295L);
                                                    break resolve;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    j4 = 9205357640488583168L;
                }
                return new PackedOffset(j4);
            }
            case 15: {
                LinkHolder i6Var = (LinkHolder) obj2;
                UriOpener opener = (UriOpener) obj;
                LinkTarget fVVar = (LinkTarget) i6Var.value;
                // Only URL targets are opened; any other target does nothing.
                if (fVVar instanceof UrlLinkTarget) {
                    try {
                        String url = ((UrlLinkTarget) fVVar).url;
                        ContextUriOpener uriOpener = (ContextUriOpener) opener;
                        uriOpener.getClass();
                        try {
                            // If no activity can handle the URL, the error is rethrown with the
                            // URL in its message and then swallowed by the outer catch, so nothing
                            // visible happens.
                            uriOpener.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            throw new IllegalArgumentException(StringUtils.concat('.', "Can't open ", url), e);
                        }
                    } catch (IllegalArgumentException unused) {
                    }
                }
                break;
            }
            case 16:
                ((ForgotPasswordViewModel) obj2).submitForgotPassword((String) obj);
                break;
            default:
                androidx.window.layout.a layout = (androidx.window.layout.a) obj2;
                LayoutChange change = (LayoutChange) obj;
                // Passes the change to the b field of the given object.
                layout.b.a(change);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes id at 15 so that invoke runs the link-opening case. The first parameter is never
     * stored.
     */
    public ActionRunnable(androidx.compose.foundation.text.h hVar, LinkHolder i6Var, UriOpener nf0) {
        this.id = 15;
        this.receiver = i6Var;
        this.argument = nf0;
    }
}
