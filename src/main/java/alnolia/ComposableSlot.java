/*
 * Picks one of twenty-five small content blocks by an index fixed at construction; for any other
 * index, it turns a Color into a plain value. Each block passes a string, icon or painter to a
 * composable call. For indices 0 to 24, invoke treats its arguments as a Composer and an Integer
 * of changed flags and returns Unit.INSTANCE. For every other index, it treats them as a
 * SaverScope and a Color and returns Boolean.FALSE or an ARGB Integer. An instance keeps no state
 * except its index.
 */
package alnolia;

import androidx.compose.material3.U;
import androidx.compose.material3.q;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable content selected by index. Each slot skips its content when the changed
// flags report no change ((flags & 3) == 2) and the composer allows skipping.
public final class ComposableSlot implements Function2 {
   /**
    * Chooses the branch in invoke. Values 0 to 24 select a content block, and any other value,
    * including 25, takes the default Color branch. The index is final, so an instance's behaviour
    * never changes.
    */
   public final int switchIndex;
   /**
    * There is one shared instance for each index from 0 to 25. The field name only labels the
    * branch, and several names lead to identical content; for example, every close slot emits the
    * same Close icon call.
    */
   public static final ComposableSlot notificationsTitleSlot = new ComposableSlot(0);
   public static final ComposableSlot backIconSlot = new ComposableSlot(1);
   public static final ComposableSlot streamingServersIconSlot = new ComposableSlot(2);
   public static final ComposableSlot gamingServersIconSlot = new ComposableSlot(3);
   public static final ComposableSlot closeIconSlot = new ComposableSlot(4);
   public static final ComposableSlot cancelCloseSlot = new ComposableSlot(5);
   public static final ComposableSlot notificationsIconSlot = new ComposableSlot(6);
   public static final ComposableSlot closeDialogSlot = new ComposableSlot(7);
   public static final ComposableSlot enterCodeSmallSlot = new ComposableSlot(8);
   public static final ComposableSlot closeSecondSlot = new ComposableSlot(9);
   public static final ComposableSlot enterCodeLabelSlot = new ComposableSlot(10);
   public static final ComposableSlot closeThirdSlot = new ComposableSlot(11);
   public static final ComposableSlot emptyContentSlot = new ComposableSlot(12);
   public static final ComposableSlot backArrowSlot = new ComposableSlot(13);
   public static final ComposableSlot dismissIconSlot = new ComposableSlot(14);
   public static final ComposableSlot searchIconSlot = new ComposableSlot(15);
   public static final ComposableSlot emptyContentTwoSlot = new ComposableSlot(16);
   public static final ComposableSlot closeFourthSlot = new ComposableSlot(17);
   public static final ComposableSlot backOutlineSlot = new ComposableSlot(18);
   public static final ComposableSlot securitySpeedTestTitleSlot = new ComposableSlot(19);
   public static final ComposableSlot closeFifthSlot = new ComposableSlot(20);
   public static final ComposableSlot notificationsIconTwoSlot = new ComposableSlot(21);
   public static final ComposableSlot closeSixthSlot = new ComposableSlot(22);
   public static final ComposableSlot emptyContentThreeSlot = new ComposableSlot(23);
   public static final ComposableSlot emptyContentFourSlot = new ComposableSlot(24);
   /**
    * Index 25 has no case label, so this instance runs the default Color conversion. An instance
    * built with 26 or -1 would behave the same way.
    */
   public static final ComposableSlot defaultSlot = new ComposableSlot(25);

   public ComposableSlot(int switchIndex) {
      this.switchIndex = switchIndex;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.switchIndex) {
         case 0: {
            Composer composer = (Composer)first;
            // Worked example: flags 6 gives 6 & 3 == 2, so content is emitted only when D()
            // returns false. Flags 0, 1 or 3 emit content at once and never call D(), because the
            // || short-circuits.
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               String text = AppHelpers.getStringResource(composer, StringResources.notifications);
               TextStyle style = Typography.topBar.heading;
               // The title text comes from the localized notifications string, styled with
               // Typography.topBar.heading and FontStyleKind.emphasis. Every other parameter is
               // passed as null or zero.
               U.b(text, null, 0L, 0L, null, FontStyleKind.emphasis, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 196608, 0, 65502);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 1: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               // This back arrow uses AutoMirroredIcons with a fixed English "Back" description.
               // Case 13 repeats this exact call, and case 18 differs only in using
               // FilledIcons.arrowBack().
               q.a(AutoMirroredIcons.arrowBack(), "Back", null, 0L, composer, 48, 12);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 2: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               // Cases 2 and 3 are identical apart from the drawable, the description text and the
               // LayerBlock index (27 versus 28).
               androidx.compose.ui.graphics.painter.a painter = ButtonBar.painterResource(DrawableIds.ic_streaming, composer, 0);
               BaseModifier baseModifier = Modifiers.BASE;
               ComposerImpl current = (ComposerImpl)composer;
               // The constant key is the same as in case 3. A fresh LayerBlock is built and handed
               // to l0 only when O() returns ComposerConstants.EMPTY. Otherwise the value O()
               // returned is cast to Function1 and used unchanged.
               current.a0(1849434622);
               Object remembered = current.O();
               if (remembered == ComposerConstants.EMPTY) {
                  remembered = new LayerBlock(27);
                  current.l0(remembered);
               }
               Function1 block = (Function1)remembered;
               current.q(false);
               Modifier modifier = androidx.compose.ui.graphics.d.a(baseModifier, block);
               // The painter class's $stable bits are ORed with the constant 0x61b0 to form the
               // flags passed to IconImage.
               int changed = androidx.compose.ui.graphics.painter.a.$stable | 0x61b0;
               ComposeScreens.IconImage(painter, "Streaming Servers", modifier, null, ContentScales.ICON, 0.0F, composer, changed, 104);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 3: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               androidx.compose.ui.graphics.painter.a painter = ButtonBar.painterResource(DrawableIds.ic_gaming, composer, 0);
               BaseModifier baseModifier = Modifiers.BASE;
               ComposerImpl current = (ComposerImpl)composer;
               current.a0(1849434622);
               Object remembered = current.O();
               if (remembered == ComposerConstants.EMPTY) {
                  remembered = new LayerBlock(28);
                  current.l0(remembered);
               }
               Function1 block = (Function1)remembered;
               current.q(false);
               Modifier modifier = androidx.compose.ui.graphics.d.a(baseModifier, block);
               int changed = androidx.compose.ui.graphics.painter.a.$stable | 0x61b0;
               ComposeScreens.IconImage(painter, "Gaming Servers", modifier, null, ContentScales.ICON, 0.0F, composer, changed, 104);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 4: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               // This Close icon has a Color.b tint and a fixed "Close" description. Cases 7, 9,
               // 11, 17, 20 and 22 repeat the call exactly, so editing one of them leaves the
               // others unchanged.
               q.a(FilledIcons.close(), "Close", null, Color.b, composer, 3120, 4);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 5: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               // This is the same close icon as case 4, except that its description is the
               // localized cancel string and the constant flag is 3072 instead of 3120.
               q.a(FilledIcons.close(), AppHelpers.getStringResource(composer, StringResources.cancel), null, Color.b, composer, 3072, 4);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 6: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               // Cases 6 and 21 differ only in the drawable: ic_profile_notification here and
               // ic_notifications there. Both pass null for the modifier and the content scale.
               ComposeScreens.IconImage(ButtonBar.painterResource(DrawableIds.ic_profile_notification, composer, 0), "Notifications", null, null, null, 0.0F, composer, androidx.compose.ui.graphics.painter.a.$stable | 48, 124);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 7: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               q.a(FilledIcons.close(), "Close", null, Color.b, composer, 3120, 4);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 8: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               String text = AppHelpers.getStringResource(composer, StringResources.enter_code);
               CompositionLocalKey localColors = AppThemeKt.LocalColors;
               // The enter-code text takes textPrimary from the LocalColors composition local and
               // uses the codeInput.hint style. Case 10 shows the same string with textSecondary
               // and codeLabel.caption.
               U.b(text, null, ((AppColors)((ComposerImpl)composer).k(localColors)).textPrimary(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, Typography.codeInput.hint, composer, 0, 0, 65530);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 9: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               q.a(FilledIcons.close(), "Close", null, Color.b, composer, 3120, 4);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 10: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               String text = AppHelpers.getStringResource(composer, StringResources.enter_code);
               CompositionLocalKey localColors = AppThemeKt.LocalColors;
               U.b(text, null, ((AppColors)((ComposerImpl)composer).k(localColors)).textSecondary(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, Typography.codeLabel.caption, composer, 0, 0, 65530);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 11: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               q.a(FilledIcons.close(), "Close", null, Color.b, composer, 3120, 4);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 12: {
            Composer composer = (Composer)first;
            // This slot has no content. When flags & 3 == 2 and D() returns true it calls U(); in
            // every other case it does nothing at all. Cases 16, 23 and 24 behave the same way.
            if ((((Number)second).intValue() & 3) == 2) {
               ComposerImpl current = (ComposerImpl)composer;
               if (current.D()) {
                  current.U();
               }
            }
            break;
         }
         case 13: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               q.a(AutoMirroredIcons.arrowBack(), "Back", null, 0L, composer, 48, 12);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 14: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               // The dismiss painter has a null content description. Case 15 has the same shape,
               // with the server search drawable and a "Search" description.
               q.b(ButtonBar.painterResource(DrawableIds.ic_dismiss, composer, 0), null, null, 0L, composer, androidx.compose.ui.graphics.painter.a.$stable | 48, 12);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 15: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               q.b(ButtonBar.painterResource(DrawableIds.ic_server_search, composer, 0), "Search", null, 0L, composer, androidx.compose.ui.graphics.painter.a.$stable | 48, 12);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 16: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) == 2) {
               ComposerImpl current = (ComposerImpl)composer;
               if (current.D()) {
                  current.U();
               }
            }
            break;
         }
         case 17: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               q.a(FilledIcons.close(), "Close", null, Color.b, composer, 3120, 4);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 18: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               q.a(FilledIcons.arrowBack(), "Back", null, 0L, composer, 48, 12);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 19: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               String text = AppHelpers.getStringResource(composer, StringResources.security_speed_test);
               TextStyle style = Typography.screenHeader.title;
               CompositionLocalKey localColors = AppThemeKt.LocalColors;
               // The title uses the security_speed_test string, the screenHeader title style and
               // the primary text colour from LocalColors.
               U.b(text, null, ((AppColors)((ComposerImpl)composer).k(localColors)).textPrimary(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 20: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               q.a(FilledIcons.close(), "Close", null, Color.b, composer, 3120, 4);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 21: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               ComposeScreens.IconImage(ButtonBar.painterResource(DrawableIds.ic_notifications, composer, 0), "Notifications", null, null, null, 0.0F, composer, androidx.compose.ui.graphics.painter.a.$stable | 48, 124);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 22: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) != 2 || !((ComposerImpl)composer).D()) {
               q.a(FilledIcons.close(), "Close", null, Color.b, composer, 3120, 4);
            } else {
               ((ComposerImpl)composer).U();
            }
            break;
         }
         case 23: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) == 2) {
               ComposerImpl current = (ComposerImpl)composer;
               if (current.D()) {
                  current.U();
               }
            }
            break;
         }
         case 24: {
            Composer composer = (Composer)first;
            if ((((Number)second).intValue() & 3) == 2) {
               ComposerImpl current = (ComposerImpl)composer;
               if (current.D()) {
                  current.U();
               }
            }
            break;
         }
         // This branch handles index 25 and any index without a case. It reads field a of the
         // Color. The value 16L yields Boolean.FALSE, and any other value yields an Integer from
         // ColorConversions.toArgb, so the result type depends on the colour.
         default: {
            SaverScope scope = (SaverScope)first;
            long value = ((Color)second).a;
            // 16L marks an unspecified color, which is saved as false
            return value == 16L ? (Object)Boolean.FALSE : Integer.valueOf(ColorConversions.toArgb(value));
         }
      }

      // This is the shared return for indices 0 to 24; the default branch has already returned
      // before this line.
      return Unit.INSTANCE;
   }
}
