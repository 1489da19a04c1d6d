/*
 * Bundles a kind number and up to four captured values into one Function2 that is invoked with a
 * composer and a boxed changed mask. invoke switches on kind. Most kinds cast the four fields to
 * the parameter types of one screen or component function, then forward them with the composer and
 * a fixed AppContext.resId value. Kind 2 instead builds a layout node inline, with two remembered
 * lambdas over one BooleanState. Each branch casts the fields differently, so the object stored
 * under first to fourth must suit the chosen kind, or invoke throws ClassCastException.
 */
package alnolia;

import app.obrevik.vpn.domain.model.ReferralInfo;
import app.obrevik.vpn.presentation.AppViewModel;
import app.obrevik.vpn.presentation.MainViewModel;
import app.obrevik.vpn.presentation.navigation.AppNavigation;
import app.obrevik.vpn.presentation.screens.auth.AuthScreens;
import app.obrevik.vpn.presentation.screens.auth.viewmodels.LoginViewModel;
import app.obrevik.vpn.presentation.screens.auth.viewmodels.VerificationViewModel;
import app.obrevik.vpn.presentation.screens.main.home.HomeViewModel;
import app.obrevik.vpn.presentation.screens.main.profile.ProfileScreens;
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.AccountViewModel;
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.EditProfileViewModel;
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ProfileViewModel;
import app.obrevik.vpn.presentation.screens.main.redeem.RedeemScreens;
import app.obrevik.vpn.presentation.screens.main.settings.SettingsScreens;
import app.obrevik.vpn.presentation.screens.main.settings.SettingsViewModel;
import app.obrevik.vpn.presentation.screens.onboard.OnboardScreens;
import app.obrevik.vpn.presentation.ui.utils.UiDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable lambda whose body is selected by kind.
public final class ComposeLambda implements Function2 {
    /**
     * Set once by a constructor and read only by invoke. The values 0 to 16 select a named branch;
     * 17, negatives and every other value fall to the default verification branch.
     */
    public final int kind;
    /**
     * The type and role of each captured value depend on kind. For example, first is a String
     * route for kind 1 but a Function1 for kind 13.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Always produces kind 2. Its parameter types match the casts in that branch, so this is the
     * only constructor whose signature checks the stored types.
     */
    public ComposeLambda(ModifierChain first, BooleanState second, androidx.compose.runtime.internal.a third,
            androidx.compose.foundation.text.contextmenu.provider.a fourth) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                NavCallbacks navCallbacks = (NavCallbacks) this.first;
                Function0 rootAction = (Function0) this.second;
                MmkvStore mmkvStore = (MmkvStore) this.third;
                NavControllerBase navControllerBase = (NavControllerBase) this.fourth;
                ((Integer) changedArg).getClass();
                // Fields are passed in stored order, as in kinds 1, 5, 11, 12 and 13.
                AppNavigation.rootNavHost(navCallbacks, rootAction, mmkvStore, navControllerBase, (ComposerHandle) composerArg, AppContext.resId(49));
                return Unit.INSTANCE;
            case 1:
                String startRoute = (String) this.first;
                MainViewModel mainViewModel = (MainViewModel) this.second;
                AppViewModel appViewModel = (AppViewModel) this.third;
                Function1 onRouteChange = (Function1) this.fourth;
                ((Integer) changedArg).getClass();
                AppNavigation.mainNavHost(startRoute, mainViewModel, appViewModel, onRouteChange, (ComposerHandle) composerArg, AppContext.resId(513));
                return Unit.INSTANCE;
            case 2:
                // Kind 2 composes its own node here instead of delegating to a screen function.
                ModifierChain modifierChain = (ModifierChain) this.first;
                BooleanState booleanState = (BooleanState) this.second;
                androidx.compose.runtime.internal.a content = (androidx.compose.runtime.internal.a) this.third;
                androidx.compose.foundation.text.contextmenu.provider.a menuProvider = (androidx.compose.foundation.text.contextmenu.provider.a) this.fourth;
                ComposerHandle composer = (ComposerHandle) composerArg;
                // Decodes the changed mask. Low bits equal to 2 mean unchanged: 2 gives
                // changed=false and force 0, 3 gives changed=true and force 1, and 0 gives
                // changed=true and force 0.
                int intValue = ((Integer) changedArg).intValue();
                boolean changed = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                SlotComposer slotComposer = (SlotComposer) composer;
                // When shouldExecute rejects the pair, nothing below runs and the else branch
                // calls skipToGroupEnd.
                if (slotComposer.shouldExecute(forceFlag, changed)) {
                    Object remembered = slotComposer.nextSlot();
                    ComposerEmptyKey emptyKey = ComposerEmpty.EMPTY;
                    // The slot holds ComposerEmpty.EMPTY when nothing is stored yet. Only then is
                    // a ClickListener over booleanState created and stored; later passes reuse the
                    // stored instance.
                    if (remembered == emptyKey) {
                        remembered = new ClickListener(booleanState, 4);
                        slotComposer.updateRememberedValue(remembered);
                    }
                    // The remembered listener is attached to the incoming chain. The result is
                    // then materialized against the composer before it is set on the node.
                    ModifierChain composedModifier = ComposableLambdas.composed(modifierChain, (Function1) remembered);
                    RowMeasurePolicy align = BoxMeasurePolicy.measurePolicy(Alignments.TopStart, true);
                    // Long.hashCode folds the 64-bit compound key hash into the int that
                    // updateIfInserting receives.
                    int hashCode = Long.hashCode(slotComposer.compoundKeyHash);
                    EvaluationScope compositionLocalScope = slotComposer.compositionLocalScope();
                    ModifierChain materializedModifier = androidx.compose.ui.b.c(composer, composedModifier);
                    LayoutNodeHolder.layoutNode.getClass();
                    Function0 nodeFactory = androidx.compose.ui.node.d.b;
                    // The node must be started, and then either created from the factory while
                    // inserting or reused, before the updates below can target it.
                    slotComposer.startNode();
                    if (slotComposer.inserting) {
                        slotComposer.createNode(nodeFactory);
                    } else {
                        slotComposer.useNode();
                    }
                    ComposeNodeHelper.updateValue(composer, align, androidx.compose.ui.node.d.f);
                    ComposeNodeHelper.updateValue(composer, compositionLocalScope, androidx.compose.ui.node.d.e);
                    ComposeNodeHelper.updateIfInserting(composer, hashCode, androidx.compose.ui.node.d.g);
                    ComposeNodeHelper.updateNode(composer, androidx.compose.ui.node.d.h_2);
                    ComposeNodeHelper.updateValue(composer, materializedModifier, androidx.compose.ui.node.d.d);
                    // content is invoked with the composer and 0 while the node is still open,
                    // after every node update and before the toggle is remembered.
                    content.invoke(composer, 0);
                    // Second remembered slot, read after content: a FlagToggleLambda over the same
                    // booleanState, created only when the slot is empty, then handed to
                    // menuProvider.b with 6.
                    Object rememberedToggle = slotComposer.nextSlot();
                    if (rememberedToggle == emptyKey) {
                        rememberedToggle = new FlagToggleLambda(booleanState, 8);
                        slotComposer.updateRememberedValue(rememberedToggle);
                    }
                    menuProvider.b((Function0) rememberedToggle, composer, 6);
                    // Closes the node opened by startNode. This runs only on the executing path,
                    // so the skip path never opens or closes a node.
                    slotComposer.endNode(true);
                } else {
                    slotComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                // The callee receives first, third, second, fourth, so the second String belongs
                // in third and the click Function0 in second. Kinds 9 and 15 use the same swap.
                String imageUrl = (String) this.first;
                String imageTitle = (String) this.third;
                Function0 onImageClick = (Function0) this.second;
                ModifierChain imageModifier = (ModifierChain) this.fourth;
                ((Integer) changedArg).getClass();
                UiHelpers.remoteImageItem(imageUrl, imageTitle, onImageClick, imageModifier, (ComposerHandle) composerArg, AppContext.resId(1));
                return Unit.INSTANCE;
            case 4:
                // Here first and second are swapped when passed on: the Function0 stored in second
                // becomes the first argument. Kinds 6, 7, 8, 10, 14, 16 and default do the same.
                Function0 onProfileClick = (Function0) this.second;
                Function0 onProfileBack = (Function0) this.first;
                Function0 onProfileMenu = (Function0) this.third;
                ProfileViewModel profileViewModel = (ProfileViewModel) this.fourth;
                ((Integer) changedArg).getClass();
                ProfileScreens.profileScreen(onProfileClick, onProfileBack, onProfileMenu, profileViewModel, (ComposerHandle) composerArg, AppContext.resId(1));
                return Unit.INSTANCE;
            case 5:
                ModifierChain accountModifier = (ModifierChain) this.first;
                Function0 onAccountClick = (Function0) this.second;
                Function0 onAccountBack = (Function0) this.third;
                AccountViewModel accountViewModel = (AccountViewModel) this.fourth;
                ((Integer) changedArg).getClass();
                ProfileScreens.accountContent(accountModifier, onAccountClick, onAccountBack, accountViewModel, (ComposerHandle) composerArg, AppContext.resId(1));
                return Unit.INSTANCE;
            case 6:
                Function0 onAccountScreenClick = (Function0) this.second;
                Function0 onAccountScreenBack = (Function0) this.first;
                Function0 onAccountScreenMenu = (Function0) this.third;
                AccountViewModel accountScreenViewModel = (AccountViewModel) this.fourth;
                ((Integer) changedArg).getClass();
                ProfileScreens.accountScreen(onAccountScreenClick, onAccountScreenBack, onAccountScreenMenu, accountScreenViewModel, (ComposerHandle) composerArg, AppContext.resId(1));
                return Unit.INSTANCE;
            case 7:
                Function0 onActionsClick = (Function0) this.second;
                Function0 onActionsBack = (Function0) this.first;
                String actionsText = (String) this.third;
                Function0 onActionsConfirm = (Function0) this.fourth;
                ((Integer) changedArg).getClass();
                ProfileScreens.accountActionsScreen(onActionsClick, onActionsBack, actionsText, onActionsConfirm, (ComposerHandle) composerArg, AppContext.resId(1));
                return Unit.INSTANCE;
            case 8:
                Function0 onRowClick = (Function0) this.second;
                ModifierChain rowModifier = (ModifierChain) this.first;
                RowState rowState = (RowState) this.third;
                RowStyle rowStyle = (RowStyle) this.fourth;
                ((Integer) changedArg).getClass();
                ComposeUtils.stateRow(onRowClick, rowModifier, rowState, rowStyle, (ComposerHandle) composerArg, AppContext.resId(1));
                return Unit.INSTANCE;
            case 9:
                ContentPadding contentPadding = (ContentPadding) this.first;
                androidx.compose.material3.J materialState = (androidx.compose.material3.J) this.third;
                Function0 onListDismiss = (Function0) this.second;
                Function1 onListSelect = (Function1) this.fourth;
                ((Integer) changedArg).getClass();
                // Unlike the other branches, the resId value and the composer come first, followed
                // by the fields in first, third, second, fourth order.
                ComposeUtils.stateList(AppContext.resId(3457), (ComposerHandle) composerArg, contentPadding, materialState, onListDismiss, onListSelect);
                return Unit.INSTANCE;
            case 10:
                Function0 onEditClick = (Function0) this.second;
                Function0 onEditBack = (Function0) this.first;
                Function1 onEditChange = (Function1) this.third;
                EditProfileViewModel editProfileViewModel = (EditProfileViewModel) this.fourth;
                ((Integer) changedArg).getClass();
                ProfileScreens.editProfileScreen(onEditClick, onEditBack, onEditChange, editProfileViewModel, (ComposerHandle) composerArg, AppContext.resId(1));
                return Unit.INSTANCE;
            case 11:
                OnboardPage onboardPage = (OnboardPage) this.first;
                Function0 onOnboardNext = (Function0) this.second;
                Function0 onOnboardSkip = (Function0) this.third;
                Function0 onOnboardFinish = (Function0) this.fourth;
                ((Integer) changedArg).getClass();
                OnboardScreens.onboardPage(onboardPage, onOnboardNext, onOnboardSkip, onOnboardFinish, (ComposerHandle) composerArg, AppContext.resId(1));
                return Unit.INSTANCE;
            case 12:
                ReferralInfo referralInfo = (ReferralInfo) this.first;
                Function0 onReferralShare = (Function0) this.second;
                Function0 onReferralCopy = (Function0) this.third;
                Function0 onReferralClose = (Function0) this.fourth;
                ((Integer) changedArg).getClass();
                RedeemScreens.referralCard(referralInfo, onReferralShare, onReferralCopy, onReferralClose, (ComposerHandle) composerArg, AppContext.resId(3073));
                return Unit.INSTANCE;
            case 13:
                Function1 onLoginInput = (Function1) this.first;
                Function0 onLoginSubmit = (Function0) this.second;
                Function0 onLoginBack = (Function0) this.third;
                LoginViewModel loginViewModel = (LoginViewModel) this.fourth;
                ((Integer) changedArg).getClass();
                AuthScreens.loginScreen(onLoginInput, onLoginSubmit, onLoginBack, loginViewModel, (ComposerHandle) composerArg, AppContext.resId(1));
                return Unit.INSTANCE;
            case 14:
                Function0 onDialogConfirm = (Function0) this.second;
                Function0 onDialogDismiss = (Function0) this.first;
                Function1 onDialogChange = (Function1) this.third;
                androidx.compose.runtime.internal.a dialogContent = (androidx.compose.runtime.internal.a) this.fourth;
                ((Integer) changedArg).getClass();
                UiDialogs.dialog(onDialogConfirm, onDialogDismiss, onDialogChange, dialogContent, (ComposerHandle) composerArg, AppContext.resId(3073));
                return Unit.INSTANCE;
            case 15:
                ModifierChain speedTestModifier = (ModifierChain) this.first;
                SpeedTestUiState speedTestUiState = (SpeedTestUiState) this.third;
                Function0 onSpeedTestStart = (Function0) this.second;
                Function0 onSpeedTestStop = (Function0) this.fourth;
                ((Integer) changedArg).getClass();
                SettingsScreens.speedTestSection(speedTestModifier, speedTestUiState, onSpeedTestStart, onSpeedTestStop, (ComposerHandle) composerArg, AppContext.resId(1));
                return Unit.INSTANCE;
            case 16:
                Function0 onSettingsBack = (Function0) this.second;
                AppViewModel settingsAppViewModel = (AppViewModel) this.first;
                HomeViewModel homeViewModel = (HomeViewModel) this.third;
                SettingsViewModel settingsViewModel = (SettingsViewModel) this.fourth;
                ((Integer) changedArg).getClass();
                SettingsScreens.settingsScreen(onSettingsBack, settingsAppViewModel, homeViewModel, settingsViewModel, (ComposerHandle) composerArg, AppContext.resId(1));
                return Unit.INSTANCE;
            // Reached for 17 and any other unlisted kind, so an unexpected kind runs
            // verificationScreen and fails only if the field casts do not fit.
            default:
                Function0 onVerifyBack = (Function0) this.second;
                String verifyTarget = (String) this.first;
                Function0 onVerifyResend = (Function0) this.third;
                VerificationViewModel verificationViewModel = (VerificationViewModel) this.fourth;
                ((Integer) changedArg).getClass();
                AuthScreens.verificationScreen(onVerifyBack, verifyTarget, onVerifyResend, verificationViewModel, (ComposerHandle) composerArg, AppContext.resId(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Stores each argument in the field of the same position.
     */
    public ComposeLambda(Object first, Object second, Object third, Object fourth, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Takes the Function0 in third position but stores it in second, and stores the second
     * argument in third. This argument order matches the order in which kinds 3, 9 and 15 pass the
     * fields on.
     */
    public ComposeLambda(Object first, Object third, Function0 second, Object fourth, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
    }

    /**
     * Takes the Function0 first but stores it in second, and stores the second argument in first.
     * This matches the first/second swap in kinds 4, 6, 7, 8, 10, 14, 16 and default.
     */
    public ComposeLambda(Function0 second, Object first, Object third, Object fourth, int changed, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }
}
