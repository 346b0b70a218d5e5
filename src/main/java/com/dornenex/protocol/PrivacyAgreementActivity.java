/*
 * Picks a title and body text from the "type" extra (default 1) when the screen is built. The
 * choice buttons are shown only for types other than 2 and 3. The back arrow closes the screen
 * without a result, so the caller gets RESULT_CANCELED. The two choice buttons finish with
 * RESULT_OK or 1 for the calling activity's onActivityResult.
 */
package com.dornenex.protocol;

import android.view.View;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

/**
 * Shows the agreement text by "type". Type 1 (before registering) asks for an answer: agree gives
 * RESULT_OK, the other choice gives result code 1, which LoginSelectActivity takes as "use
 * without an account". The other types only show the terms of use or the privacy policy.
 */
public class PrivacyAgreementActivity extends BaseActivity {
    public static final int TYPE_TERMS_OF_USE = 2;
    public static final int TYPE_PRIVACY_POLICY = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_agreement;
    }

    @Override
    public void initView() {
        // A missing extra gives 1. Any value except 2 or 3, including 0 or 4, takes the agreement
        // branch with its buttons.
        int type = getIntent().getIntExtra("type", 1);
        TextView title = findViewById(R.id.tv_title);
        TextView text = findViewById(R.id.privacy_agreement_id_text);
        if (type == TYPE_TERMS_OF_USE) {
            title.setText(R.string.TermsofUse);
            text.setText(R.string.account_terms_text);
        } else if (type == TYPE_PRIVACY_POLICY) {
            title.setText(R.string.PrivacyPolicy);
            text.setText(R.string.account_privacy_text);
        } else {
            title.setText(R.string.account_agreement_title);
            // Type 1 shows both texts one after the other, with a blank line between them.
            text.setText(getString(R.string.account_terms_text) + "\n\n" + getString(R.string.account_privacy_text));
            findViewById(R.id.privacy_agreement_id_agree).setVisibility(View.VISIBLE);
            findViewById(R.id.privacy_agreement_id_disagree).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        findViewById(R.id.iv_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These listeners are set for every type; the buttons only become visible in the agreement
        // branch of initView.
        findViewById(R.id.privacy_agreement_id_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.privacy_agreement_id_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 is Activity.RESULT_FIRST_USER, so it differs from both RESULT_OK (-1) and
                // RESULT_CANCELED (0).
                setResult(1);
                finish();
            }
        });
    }
}
