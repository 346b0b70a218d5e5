package com.dravanex.qnble.ble.base;

import androidx.core.app.JobIntentService;

/**
 * Common base of the SDK's connect/disconnect job services; each one handles its actions in
 * onHandleWork.
 */
public abstract class BaseJobIntentService extends JobIntentService {
}
