// Stand-in for the makeup kit's tutorial play options (passed to the native engine only; nothing to set).
package com.selverel.mfemakeupkit.tutorials;

public class MFEMakeupTutorialPlayOptions {
}
