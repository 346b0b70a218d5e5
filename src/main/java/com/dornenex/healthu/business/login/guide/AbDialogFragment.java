package com.dornenex.healthu.business.login.guide;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the guide dialogs.
 */
public class AbDialogFragment extends DialogFragment {
}
