/*
 * Compose UI for an offer countdown. offerCountdownCard remembers a long state seeded from
 * secondsUntil and re-creates it whenever either time string changes. It launches an effect keyed
 * on both strings that receives that state, then draws either a boxed expired label or a row of
 * four countdownUnit chips. secondsUntil reads the times with the shared formatter as UTC and
 * never returns a negative count. Both composables register an updater on their restart scope so
 * Compose can recompose them later with the same arguments.
 */
package app.obrevik.vpn.presentation.components;

import alnolia.Alignment;
import alnolia.AndroidColor;
import alnolia.AppTheme;
import alnolia.AppUiUtils;
import alnolia.Arrangement;
import alnolia.BoxMeasurePolicy;
import alnolia.Color;
import alnolia.ComposeModifier;
import alnolia.ComposeUtils;
import alnolia.Composer;
import alnolia.ComposerEmpty;
import alnolia.ComposerEmptyKey;
import alnolia.ComposerImpl;
import alnolia.CountdownCardUpdater;
import alnolia.CountdownUnitUpdater;
import alnolia.EvaluationScope;
import alnolia.FontFamily2;
import alnolia.FontStyleKind;
import alnolia.LayoutMeasurePolicy;
import alnolia.LongValueState;
import alnolia.LongValueStateImpl;
import alnolia.ModifierChain;
import alnolia.ModifierUtils;
import alnolia.RecomposeScopeState;
import alnolia.RememberHelper;
import alnolia.RoundedCorners;
import alnolia.RoundedShape;
import alnolia.RowMeasurePolicy;
import alnolia.RowPolicies;
import alnolia.ScreenLauncher;
import alnolia.SizeModifiers;
import alnolia.StringResolver;
import alnolia.StringResources;
import alnolia.StringUtils2;

import androidx.compose.material3.U;
import androidx.compose.ui.node.d;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class OfferCountdownComponents {
    /**
     * Times must match this pattern exactly; a value with a T separator, fractional seconds or no
     * seconds fails to parse and is treated as absent by secondsUntil.
     */
    public static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // Shows the remaining time as day/hour/minute/second chips, or an expired label once the expiry time has passed.
    public static final void offerCountdownCard(String offerTime, String expiryTime, ModifierChain modifier, long textColor, long backgroundColor, long fontSize, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-984624405);
        // Only offerTime, expiryTime and modifier are compared with the previous composition. The
        // three style parameters get fixed bits instead of a comparison, which fits their being
        // replaced below.
        int dirty = changed | (composerImpl.changed(offerTime) ? 4 : 2) | (composerImpl.changed(expiryTime) ? 32 : 16) | (composerImpl.changed(modifier) ? 256 : 128) | 224256;
        // Skips the whole body and keeps the previous output only when none of the compared
        // arguments changed and the composer allows skipping.
        if ((74899 & dirty) == 74898 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // The caller's textColor, backgroundColor and fontSize are always overwritten here.
            // Because the parameters themselves are reassigned, the restart updater at the end
            // also captures these fixed values whenever this branch ran.
            textColor = AndroidColor.of(4278221567L);
            backgroundColor = Color.cardBackground;
            fontSize = ComposeUtils.sp(12);
            composerImpl.startReplaceGroup(-1633490746);
            // Each argument owns a bit slot in dirty; a slot equal to 4 or 32 means that string
            // differed from the last composition.
            boolean offerTimeChanged = (dirty & 14) == 4;
            boolean expiryTimeChanged = (dirty & 112) == 32;
            Object remembered = composerImpl.rememberedValue();
            ComposerEmptyKey empty = ComposerEmpty.marker;
            // The state is rebuilt only on first composition or when either string changes. A new
            // offer therefore restarts from a freshly computed count, while ordinary
            // recompositions keep the same state object and its current value.
            if (offerTimeChanged || expiryTimeChanged || remembered == empty) {
                remembered = new LongValueStateImpl(secondsUntil(offerTime, expiryTime));
                composerImpl.updateRememberedValue(remembered);
            }
            LongValueState remaining = (LongValueState) remembered;
            composerImpl.end(false);
            composerImpl.startReplaceGroup(-1746271574);
            // The effect lambda is re-created when either string or the state object changes, so
            // it never holds a stale state from an earlier offer.
            boolean effectChanged = expiryTimeChanged | (offerTimeChanged | composerImpl.changed(remaining));
            Object rememberedEffect = composerImpl.rememberedValue();
            if (effectChanged || rememberedEffect == empty) {
                rememberedEffect = new OfferCountdownTimerKt$OfferCountdownCardTimer$1$1(offerTime, expiryTime, remaining, null);
                composerImpl.updateRememberedValue(rememberedEffect);
            }
            Function2 effect = (Function2) rememberedEffect;
            composerImpl.end(false);
            RememberHelper.launchedEffect(offerTime, expiryTime, effect, composerImpl);
            String expiry = expiryTime == null ? "" : expiryTime;
            // The expired label needs a non-blank expiryTime and a count of zero. With only an
            // offerTime in the past, secondsUntil returns 0 but expiry is blank, so the row shows
            // 0d, 0h, 0m and 0s instead.
            if (!StringUtils2.isBlank(expiry) && ((LongValueStateImpl) remaining).getLongValue() <= 0L) {
                composerImpl.startReplaceGroup(1681714640);
                float cornerSize = 8;
                // Clips the caller's modifier to an 8-radius rounded shape, fills it with the card
                // background, then pads it by 12 and 8; cornerSize doubles as the second padding
                // value.
                ModifierChain padded = ModifierUtils.padding(AppUiUtils.withBackground(ScreenLauncher.clip(modifier, RoundedShape.of(cornerSize)), backgroundColor, ComposeUtils.colorTint), 12, cornerSize);
                LayoutMeasurePolicy boxPolicy = BoxMeasurePolicy.forAlignment(Alignment.center, false);
                int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
                EvaluationScope localMap = composerImpl.currentCompositionLocalMap();
                ModifierChain materialized = androidx.compose.ui.b.c(composerImpl, padded);
                Function0 constructor = d.b;
                // Creates the layout node on first insertion and reuses the existing one on
                // recomposition. It then writes the measure policy, composition locals, key hash
                // and modifier into it.
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor);
                } else {
                    composerImpl.useNode();
                }
                AppUiUtils.updateValue(composerImpl, boxPolicy, d.f);
                AppUiUtils.updateValue(composerImpl, localMap, d.e);
                AppUiUtils.updateIfInserting(composerImpl, hashCode, d.g);
                AppUiUtils.runUpdate(composerImpl, d.h_2);
                AppUiUtils.updateValue(composerImpl, materialized, d.d);
                String expiredText = StringResolver.getString(composerImpl, StringResources.offer_expired);
                FontStyleKind weight = FontStyleKind.labelWeight;
                FontFamily2 fontFamily = AppTheme.interFamily;
                U.b(expiredText, null, AndroidColor.of(4288256409L), fontSize, null, weight, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 1772928, 0, 130962);
                composerImpl.end(true);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(1682278344);
                LongValueStateImpl state = (LongValueStateImpl) remaining;
                // Splits the count into units. For example, 90061 seconds gives 1 day; 90061 %
                // 86400 = 3661, so 1 hour; 90061 % 3600 = 61, so 1 minute; and 61 % 60 = 1 second.
                // Days have no upper bound.
                long days = state.getLongValue() / 86400;
                long hours = (state.getLongValue() % 86400) / 3600;
                long minutes = (state.getLongValue() % 3600) / 60;
                long seconds = state.getLongValue() % 60;
                // Lays the chips out horizontally, 2 apart and vertically centred, directly on the
                // caller's modifier without the card's clip, background or padding.
                RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.spacedBy(2), Alignment.centerVertically, composerImpl, 54);
                int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
                EvaluationScope localMap = composerImpl.currentCompositionLocalMap();
                ModifierChain materialized = androidx.compose.ui.b.c(composerImpl, modifier);
                Function0 constructor = d.b;
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor);
                } else {
                    composerImpl.useNode();
                }
                AppUiUtils.updateValue(composerImpl, rowPolicy, d.f);
                AppUiUtils.updateValue(composerImpl, localMap, d.e);
                AppUiUtils.updateIfInserting(composerImpl, hashCode, d.g);
                AppUiUtils.runUpdate(composerImpl, d.h_2);
                AppUiUtils.updateValue(composerImpl, materialized, d.d);
                // Each chip receives the fixed style values set above, so every chip looks alike
                // whatever the caller passed.
                countdownUnit(days + "d", textColor, backgroundColor, fontSize, composerImpl, 3504);
                countdownUnit(hours + "h", textColor, backgroundColor, fontSize, composerImpl, 3504);
                countdownUnit(minutes + "m", textColor, backgroundColor, fontSize, composerImpl, 3504);
                countdownUnit(seconds + "s", textColor, backgroundColor, fontSize, composerImpl, 3504);
                composerImpl.end(true);
                composerImpl.end(false);
            }
        }
        // endRestartGroup yields null when no restart scope is needed; otherwise the updater lets
        // Compose rerun this function with the stored arguments and the original changed flags.
        RecomposeScopeState scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.invalidateBlock = new CountdownCardUpdater(offerTime, expiryTime, modifier, textColor, backgroundColor, fontSize, changed);
        }
    }

    /**
     * Draws one chip: a 34 by 22 box with a 4-radius rounded background and the text centred
     * inside in the unit weight.
     */
    public static final void countdownUnit(String text, long textColor, long backgroundColor, long fontSize, Composer composer, int changed) {
        int dirty;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-69593781);
        // Each argument is compared only when the caller's changed flags leave its slot unknown;
        // otherwise the caller's verdict is reused.
        if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(text) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changedLong(textColor) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changedLong(backgroundColor) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.changedLong(fontSize) ? 2048 : 1024;
        }
        if ((dirty & 1171) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            RoundedCorners shape = RoundedShape.of(4);
            ModifierChain sized = SizeModifiers.height(SizeModifiers.width(AppUiUtils.withBackground(ScreenLauncher.clip(ComposeModifier.instance, shape), backgroundColor, ComposeUtils.colorTint), 34), 22);
            LayoutMeasurePolicy boxPolicy = BoxMeasurePolicy.forAlignment(Alignment.center, false);
            int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
            EvaluationScope localMap = composerImpl.currentCompositionLocalMap();
            ModifierChain materialized = androidx.compose.ui.b.c(composerImpl, sized);
            Function0 constructor = d.b;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            AppUiUtils.updateValue(composerImpl, boxPolicy, d.f);
            AppUiUtils.updateValue(composerImpl, localMap, d.e);
            AppUiUtils.updateIfInserting(composerImpl, hashCode, d.g);
            AppUiUtils.runUpdate(composerImpl, d.h_2);
            AppUiUtils.updateValue(composerImpl, materialized, d.d);
            // The flag argument forwards the dirty slots for text, textColor and fontSize into the
            // text call's own slots, shifting textColor from the second to the third position, so
            // that call can reuse these comparisons.
            U.b(text, null, textColor, fontSize, null, FontStyleKind.unitWeight, AppTheme.interFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, (dirty & 14) | 1769472 | ((dirty << 3) & 896) | (dirty & 7168), 0, 130962);
            composerImpl.end(true);
        }
        RecomposeScopeState scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.invalidateBlock = new CountdownUnitUpdater(text, textColor, backgroundColor, fontSize, changed);
        }
    }

    // Seconds left until the expiry time, or until the offer time when no expiry time can be parsed.
    public static final long secondsUntil(String offerTime, String expiryTime) {
        // Despite its name, this holds whole epoch seconds, so it can be subtracted directly from
        // the parsed times.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        Long expiry;
        if (expiryTime == null) {
            expiry = null;
        } else {
            // A blank expiry string is treated the same as null.
            if (StringUtils2.isBlank(expiryTime)) {
                expiryTime = null;
            }
            if (expiryTime == null) {
                expiry = null;
            } else {
                Object parsed;
                try {
                    Result.Companion companion = Result.Companion;
                    // The wall-clock string is converted as if it were UTC. Any throwable from
                    // parsing is captured as a failure and becomes null below, which sends control
                    // to the offerTime fallback.
                    parsed = Long.valueOf(LocalDateTime.parse(expiryTime, formatter).toEpochSecond(ZoneOffset.UTC));
                } catch (Throwable th) {
                    Result.Companion companion2 = Result.Companion;
                    parsed = ResultKt.createFailure(th);
                }
                if (parsed instanceof Result.Failure) {
                    parsed = null;
                }
                expiry = (Long) parsed;
            }
        }
        if (expiry != null) {
            // A parseable expiry always wins over offerTime; for example, an expiry 120 seconds
            // ahead gives 120, and one 30 seconds past gives 0.
            return Math.max(0L, expiry.longValue() - currentTimeMillis);
        }
        // Reached only when expiryTime is null, blank or unparseable.
        Long offer = null;
        if (offerTime != null) {
            if (StringUtils2.isBlank(offerTime)) {
                offerTime = null;
            }
            if (offerTime != null) {
                Object parsed2;
                try {
                    Result.Companion companion3 = Result.Companion;
                    parsed2 = Long.valueOf(LocalDateTime.parse(offerTime, formatter).toEpochSecond(ZoneOffset.UTC));
                } catch (Throwable th2) {
                    Result.Companion companion4 = Result.Companion;
                    parsed2 = ResultKt.createFailure(th2);
                }
                if (!(parsed2 instanceof Result.Failure)) {
                    offer = (Long) parsed2;
                }
            }
        }
        // Returns 0 when offerTime is missing, blank, unparseable or not later than now; otherwise
        // returns the seconds left until it.
        return (offer == null || offer.longValue() <= currentTimeMillis) ? 0L : offer.longValue() - currentTimeMillis;
    }
}
