/*
 * Renders a login screen as a composable function object: a logo, a card holding the credential
 * form, a login button, a Google sign-in button, an optional sign-up link and a version label,
 * then any dialogs whose inputs are set. All data arrives through constructor properties. The
 * screen keeps no state of its own beyond remembered click handlers, and it reads or passes on the
 * BooleanState holders it is given. compactLayout chooses between two arrangements of the same
 * lower section. Dialogs are composed after the main column, one for each non-null message or true
 * flag, so several can be composed in the same pass.
 */
package alnolia

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Because every property is a val, new values reach the screen only through a new LoginScreen
 * instance. Implementing the composable function type lets an instance be passed wherever a
 * composable taking PaddingValues is expected, such as a scaffold content slot that supplies the
 * insets.
 */
class LoginScreen(val errorMessage:String?,
                  val retryErrorMessage:String?,
                  val deviceErrorMessage:String?,
                  val showInitError:Boolean,val
                  onRetry:() ->Unit,val
                  onSupport:() ->Unit,val
                  onErrorAction:() ->Unit,val
                  supportMessage:String?,val
                  showDeviceLimit:Boolean,
                  val onBuyPremium:() ->Unit,val
                  onDeviceLimitSupport:() ->Unit,
                  val showRetry:Boolean,val
                  onLoginAction:() ->Unit,val
                  onGetSupport:() ->Unit,val
                  compactLayout:Boolean,val
                  isEnabled:Boolean,val
                  focusRequester:androidx.compose.ui.focus.b,
                  val analytics:FirebaseAnalytics, val emailText: String, val
                  passwordText: String,val
                  context: Context,val
                  onLogin:(String,String) ->Unit,val
                  onSignUp:() ->Unit,val
                  showSignInPrompt:Boolean,val
                  onGoogleSignIn:() ->Unit,val
                  emailState: BooleanState,val
                  passwordState: BooleanState,val
                  rememberState: BooleanState,val
                  loadingState: BooleanState,val
                  errorState: BooleanState,val
                  snackbarState: BooleanState,val
                  visibilityState: BooleanState,val
                  onlineState: BooleanState,val
                  showSignUp:Boolean,val
                  onSignUpClick:() ->Unit,val
                  onSupportClick:() ->Unit,val
                  onOptionClick:() ->Unit,val
                  onContactClick:() ->Unit):@Composable (PaddingValues) -> Unit
{
  // Lays out the content inside the supplied padding, then composes the dialogs. The outer Column
  // fills the whole area, which gives the weighted spacer in the compact branch room to push the
  // bottom section down.
  @Composable
  override fun invoke(paddingValues:PaddingValues)
  {
    Column(modifier=Modifier.fillMaxSize().padding(paddingValues)) {
      // The compact layout uses 60 dp side margins and the regular one 16 dp. The compact bottom
      // block repeats the 60 dp so its edges line up with the form above it.
      Column(modifier=Modifier.padding(horizontal=if (compactLayout) 60.dp else 16.dp)) {
        Spacer(modifier=Modifier.height(8.dp))
        Image(painterResource(R.drawable.ic_login_melmeza_logo), contentDescription = "app_logo", Modifier.fillMaxWidth(1.00F).align(
          Alignment.CenterHorizontally))
        Spacer(modifier=Modifier.height(24.dp))
        Card(modifier=Modifier.padding(bottom=16.dp),shape=RoundedCornerShape(12.dp),colors=CardDefaults.cardColors(containerColor=LocalAppColors.current.cardBackground),elevation=CardDefaults.cardElevation(defaultElevation=2.dp)) {
          // The form and the login action below receive the same state holder objects, so both
          // work on one shared set of flags rather than on copies.
          LoginForm(compactLayout,focusRequester,showSignInPrompt,isEnabled,onGoogleSignIn,emailState,passwordState,rememberState,loadingState,errorState,snackbarState,visibilityState)
        }
        Spacer(modifier=Modifier.height(12.dp))
        val loginText = stringResource(id=R.string.log_in_text)
        // The action is rebuilt only when one of these six keys changes. The seven state holders
        // passed after them are captured from the composition that first built it.
        val onLoginClick = remember(focusRequester,analytics,emailText,passwordText,context,onLogin) {
          LoginAction(focusRequester,analytics,emailText,passwordText,context,onLogin,emailState,loadingState,rememberState,passwordState,snackbarState,errorState,onlineState)
        }
        // The button is given the negation of isEnabled, so it accepts clicks only while isEnabled
        // is false. The Google buttons and the sign-up links use the same negation.
        PrimaryButton(text=loginText,onClick=onLoginClick,enabled=!isEnabled)
        Spacer(modifier=Modifier.height(32.dp))
        // In the regular layout the divider, Google button and sign-up area sit inside the padded
        // column, directly under the login button. The compact layout places them in the block
        // after this column instead.
        if (!compactLayout) {
          Row(modifier=Modifier.fillMaxWidth(),horizontalArrangement=Arrangement.Center,verticalAlignment=Alignment.CenterVertically) {
            HorizontalDivider(modifier=Modifier.weight(1f),thickness=0.5.dp,color=LocalAppColors.current.dividerColor)
            Text(stringResource(id=R.string.continue_with),modifier=Modifier.padding(horizontal=16.dp),color=LocalAppColors.current.textSecondary,style=AppTextStyles.continueWith)
            HorizontalDivider(modifier=Modifier.weight(1f),thickness=0.5.dp,color=LocalAppColors.current.dividerColor)
          }
          Spacer(modifier=Modifier.height(16.dp))
          val googleText = stringResource(id=R.string.google)
          val googleIcon = painterResource(R.drawable.google_icon)
          // Keyed on context and onSignUp only, so onlineState and the trailing 0 are fixed when
          // the action is first built. The compact branch passes 1 in that position instead, which
          // is the only difference between the two Google handlers.
          val onGoogleClick = remember(context,onSignUp) {
            GoogleSignInAction(context,onSignUp,onlineState,0)
          }
          SocialLoginButton(googleText,googleIcon,!isEnabled,onGoogleClick)
          // Sign-up prompt and version stay at the bottom of the remaining space
          Box(modifier=Modifier.fillMaxSize().padding(bottom=6.dp),contentAlignment=Alignment.BottomCenter) {
            Column(horizontalAlignment=Alignment.CenterHorizontally) {
              // When showSignUp is false, the prompt, the link and the 12 dp gap are all omitted,
              // leaving only the version label at the bottom.
              if (showSignUp) {
                Row(horizontalArrangement=Arrangement.Center,verticalAlignment=Alignment.CenterVertically) {
                  Text(stringResource(id=R.string.don_t_have_an_account),color=LocalAppColors.current.textPrimary,fontSize=13.sp,fontWeight=FontWeight.Medium,fontFamily=AppFontFamily,lineHeight=13.sp)
                  val signUpText = buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight=FontWeight.Medium)) {
                      append(stringResource(id=R.string.sign_up_text))
                    }
                  }
                  // Clipping before clickable bounds the press indication to the rounded 8 dp
                  // shape. The 2 dp padding comes after clickable, so it lies inside the touch
                  // area and widens it slightly around the text.
                  Text(text=signUpText,modifier=Modifier.clip(RoundedCornerShape(8.dp)).clickable(enabled=!isEnabled,onClick=onSignUpClick).padding(2.dp),color=LocalAppColors.current.accent,fontSize=14.sp,fontWeight=FontWeight.SemiBold,fontFamily=AppFontFamily,lineHeight=14.sp)
                }
                Spacer(modifier=Modifier.height(12.dp))
              }
              // The label is the localized prefix plus a literal suffix; the compact branch has an
              // identical literal that must be kept in step with this one.
              Text(text= stringResource(id=R.string.version)+" 6.1.17",modifier=Modifier.padding(horizontal=16.dp),color=LocalAppColors.current.dividerColor,fontSize=11.sp,fontWeight=FontWeight.Normal,fontFamily=AppFontFamily,lineHeight=11.sp)
            }
          }
        }
      }
      if (compactLayout) {
        // The weighted spacer takes whatever height the padded column leaves free, pushing the
        // block below to the bottom of the screen. If no height is left over, the block follows
        // the column directly.
        Spacer(modifier=Modifier.weight(1f))
        Column(modifier=Modifier.fillMaxWidth().padding(horizontal=60.dp).padding(bottom=6.dp),horizontalAlignment=Alignment.CenterHorizontally) {
          Row(modifier=Modifier.fillMaxWidth(),horizontalArrangement=Arrangement.Center,verticalAlignment=Alignment.CenterVertically) {
            HorizontalDivider(modifier=Modifier.weight(1f),thickness=0.5.dp,color=LocalAppColors.current.dividerColor)
            Text(stringResource(id=R.string.continue_with),modifier=Modifier.padding(horizontal=16.dp),color=LocalAppColors.current.textSecondary,style=AppTextStyles.continueWith)
            HorizontalDivider(modifier=Modifier.weight(1f),thickness=0.5.dp,color=LocalAppColors.current.dividerColor)
          }
          Spacer(modifier=Modifier.height(16.dp))
          val googleText = stringResource(id=R.string.google)
          val googleIcon = painterResource(R.drawable.google_icon)
          val onGoogleClick = remember(context,onSignUp) {
            GoogleSignInAction(context,onSignUp,onlineState,1)
          }
          SocialLoginButton(googleText,googleIcon,!isEnabled,onGoogleClick)
          Spacer(modifier=Modifier.height(25.dp))
          if (showSignUp) {
            Row(horizontalArrangement=Arrangement.Center,verticalAlignment=Alignment.CenterVertically) {
              Text(stringResource(id=R.string.don_t_have_an_account),color=LocalAppColors.current.textPrimary,fontSize=13.sp,fontWeight=FontWeight.Medium,fontFamily=AppFontFamily,lineHeight=13.sp)
              val signUpText = buildAnnotatedString {
                withStyle(SpanStyle(fontWeight=FontWeight.Medium)) {
                  append(stringResource(id=R.string.sign_up_text))
                }
              }
              Text(text=signUpText,modifier=Modifier.clip(RoundedCornerShape(8.dp)).clickable(enabled=!isEnabled,onClick=onSignUpClick).padding(2.dp),color=LocalAppColors.current.accent,fontSize=14.sp,fontWeight=FontWeight.SemiBold,fontFamily=AppFontFamily,lineHeight=14.sp)
            }
            Spacer(modifier=Modifier.height(12.dp))
          }
          Text(text= stringResource(id=R.string.version)+" 6.1.17",modifier=Modifier.padding(horizontal=16.dp),color=LocalAppColors.current.dividerColor,fontSize=11.sp,fontWeight=FontWeight.Normal,fontFamily=AppFontFamily,lineHeight=11.sp)
          // This spacer keeps the version label further from the bottom edge, on top of the 6 dp
          // bottom padding on this column.
          Spacer(modifier=Modifier.height(24.dp))
        }
      }
    }
    // Dialogs are drawn over the screen content
    errorMessage?.let {
      // The three message dialogs share the error icon, title and support label. They differ only
      // in the support callback and the number passed to DialogAction, and each passes that same
      // support callback directly as the first IconMessage argument.
      val title = stringResource(id=R.string.error)
      val actionLabel = stringResource(id=R.string.get_support)
      val onConfirm = remember(onErrorAction,onSupportClick) { DialogAction(onErrorAction,onSupportClick,6) }
      IconMessage(onSupportClick,onConfirm,R.drawable.ic_errror,title,it,actionLabel,null,null)
    }
    if (retryErrorMessage != null) {
      val title = stringResource(id=R.string.error)
      val actionLabel = stringResource(id=R.string.get_support)
      val onConfirm = remember(onErrorAction,onGetSupport) { DialogAction(onErrorAction,onGetSupport,7) }
      IconMessage(onGetSupport,onConfirm,R.drawable.ic_errror,title,retryErrorMessage,actionLabel,null,null)
    }
    if (deviceErrorMessage != null) {
      val title = stringResource(id=R.string.error)
      val actionLabel = stringResource(id=R.string.get_support)
      val onConfirm = remember(onErrorAction,onOptionClick) { DialogAction(onErrorAction,onOptionClick,8) }
      IconMessage(onOptionClick,onConfirm,R.drawable.ic_errror,title,deviceErrorMessage,actionLabel,null,null)
    }
    // This dialog shows a fixed localized text rather than a passed-in message. It supplies two
    // labels and three handlers: onRetry wrapped alone, onSupport wrapped alone, and onErrorAction
    // combined with onRetry for the secondary slot.
    if (showInitError) {
      val title = stringResource(id=R.string.error)
      val message = stringResource(id=R.string.initialization_failed_please_check_your_internet_and_try_again)
      val retryLabel = stringResource(id=R.string.retry)
      val supportLabel = stringResource(id=R.string.get_support)
      val onDismiss = remember(onRetry) { CallbackAction(onRetry,2) }
      val onConfirm = remember(onSupport) { CallbackAction(onSupport,3) }
      val onSecondary = remember(onErrorAction,onRetry) { DialogAction(onErrorAction,onRetry,2) }
      IconMessage(onDismiss,onConfirm,R.drawable.ic_errror,title,message,retryLabel,supportLabel,onSecondary)
    }
    supportMessage?.let {
      val actionLabel = stringResource(id=R.string.get_support)
      // DialogAction receives onContactClick first and onErrorAction second here, which is the
      // reverse of the order used by the error dialogs.
      val onConfirm = remember(onContactClick,onErrorAction) { DialogAction(onContactClick,onErrorAction,3) }
      // The support text is passed in the position the other dialogs use for the title, with null
      // for both the icon and the body.
      IconMessage(onContactClick,onConfirm,null,it,null,actionLabel,null,null)
    }
    if (showDeviceLimit) {
      val title = stringResource(id=R.string.sorry_device_limit_reached)
      val message = stringResource(id=R.string.you_ve_reached_the_maximum_number_of_connected_devices)
      val buyLabel = stringResource(id=R.string.buy_premium)
      val supportLabel = stringResource(id=R.string.get_support)
      // onBuyPremium appears in three handlers of this dialog: directly as the first IconMessage
      // argument, and inside both DialogActions, paired once with onDeviceLimitSupport and once
      // with onErrorAction.
      val onConfirm = remember(onBuyPremium,onDeviceLimitSupport) { DialogAction(onBuyPremium,onDeviceLimitSupport,4) }
      val onSecondary = remember(onErrorAction,onBuyPremium) { DialogAction(onErrorAction,onBuyPremium,5) }
      IconMessage(onBuyPremium,onConfirm,R.drawable.ic_errror,title,message,buyLabel,supportLabel,onSecondary)
    }
    // onlineState is read on every composition, and the offline dialog is composed whenever it
    // reports false.
    var isOnline = onlineState.getValue()
    if (!isOnline) {
      val title = stringResource(id=R.string.no_internet_connection)
      val okLabel = stringResource(id=R.string.ok)
      // Both offline handlers are remembered without keys, so they are built once and reused while
      // this call site stays in the composition.
      val onDismiss = remember { StateAction(onlineState,28) }
      val onConfirm = remember { StateAction(onlineState,29) }
      IconMessage(onDismiss,onConfirm,null,title,null,okLabel,null,null)
    }
    if (showRetry) {
      // LoadingRetry is composed after all the dialogs. It reuses onGetSupport, the same support
      // callback as the retry-error dialog, alongside onLoginAction.
      LoadingRetry(onLoginAction,onGetSupport,R.drawable.ic_errror)
    }
  }
}
