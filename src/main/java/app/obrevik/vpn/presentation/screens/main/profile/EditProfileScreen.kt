/*
 * Lets the user pick a profile picture with the system document picker, preview it, and save it
 * through ProfileViewModel only when Save Changes is tapped. EditProfileScreen holds the state and
 * builds the callbacks, and EditProfileScreenDesign lays out the screen from them without holding
 * state of its own. The stored URI is requested once, copied into a local selection whenever it
 * changes, overwritten by each pick, and handed back to the view model on save.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import android.content.Intent
import android.util.Log

import alnolia.ViewModelFactory

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ProfileViewModel

@Composable
fun EditProfileScreen(
    profileViewModel: ProfileViewModel = viewModel(factory = ViewModelFactory()),
    onBack: () -> Boolean
) {
    val context = LocalContext.current
    val imageUri = profileViewModel.profileImageUri.collectAsStateWithLifecycle()
    // Kept apart from the view model's stored URI so a newly picked image can be previewed without
    // being saved, and it stays null until a stored value arrives or the user picks one.
    val selectedImageUri= remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        profileViewModel.loadProfileImageUri()
    }
    // Keyed on the stored value, so each new URI the view model emits replaces the local
    // selection, including a pick that has not been saved yet.
    LaunchedEffect(imageUri.value) {
        selectedImageUri.value = imageUri.value
    }
    // OpenDocument gives null when the picker is cancelled, so the selection stays as it was;
    // otherwise read permission is made persistable so the saved URI string can still be opened
    // after the app restarts.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) {
        it?.let { uri ->
            context.contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

            // The URI is kept as a string because both the local state and saveProfileImageUri
            // take strings.
            val uriString = uri.toString()
            selectedImageUri.value = uriString
        }
    }

    Log.e("EditProfileScreen", "selectedImageUri: ${selectedImageUri.value}")

    // The Boolean from onBack is dropped by the wrapping lambda to match the Unit callback, an
    // empty string is passed for the preview when nothing is selected, and saving with a null
    // selection makes no view model call.
    EditProfileScreenDesign(

        onBack = { onBack() },
        onImageCLick = { launcher.launch(arrayOf("image/*")) },
        imageUri = selectedImageUri.value ?: "",
        onSaveChanges = {
            // Persist the currently selected image URI
            selectedImageUri.value?.let { uri ->
                profileViewModel.saveProfileImageUri(uri)
            }
        }
    )
}

@Composable
fun EditProfileScreenDesign(
    onBack: () -> Unit,
    onImageCLick: () -> Unit,
    imageUri: String,
    onSaveChanges: () -> Unit
) {

    Scaffold(
        topBar = {
            Row(modifier = Modifier.fillMaxWidth().statusBarsPadding()) {
                CustomBackButton(onBack = { onBack() })
                Spacer(modifier = Modifier.weight(1f))
                CustomNotificationIcon(onIconClick = { })
            }
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(innerPadding)
                    .padding(dimensionResource(R.dimen.screen_horizontal_padding))
                    .padding(top = 20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                HeaderText(
                    title = "My Profile",
                    subtitle = "Update your profile picture, name, choose user name, and change your phone number."
                )

                // The edit button is aligned to the bottom center of this 140dp box and shifted
                // 20dp down, so it overlaps the photo's lower edge and sticks out below the box;
                // the 60dp spacer after it leaves room for that overhang.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(140.dp)
                        .padding(top = 25.dp)
                ) {
                    ProfilePhotoIcon(size = 140,
                        onClick = { },
                        imageUri = imageUri)

                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .offset(y = 20.dp)
                    ) {
                        CustomEditButton(onIconClick = { onImageCLick() })
                    }
                }
                Spacer(modifier = Modifier.height(60.dp))

                CustomInputField(
                    hintText = "Alex Sample Taylor",
                    value = "",
                    onValueChange = { },
                    label = "Full Name",
                    trailingBlock = {

                    }
                )

                CustomInputField(
                    hintText = "alex1",
                    value = "",
                    onValueChange = { },
                    label = "User Name"

                )

                // The weighted spacer takes the Column's leftover height, which pushes Save
                // Changes toward the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))


                // Saving is handled entirely by the caller's onSaveChanges, so this layout only
                // forwards the tap.
                PrimaryButton(
                    modifier = Modifier.padding(bottom = 10.dp),
                    title = "Save Changes",
                    onClick = {
                        onSaveChanges()
                    }
                )
            }
        }
    )

}
