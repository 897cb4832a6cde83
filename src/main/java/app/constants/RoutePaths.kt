/*
 * Names each page destination as a path of the form /group/PageName, where the first segment
 * groups pages by module. Callers pass these strings instead of writing literals, and since each
 * is a const val its text is inlined into every caller at compile time, so changing a value means
 * rebuilding those callers.
 */
package app.constants

/**
 * 页面跳转路由地址
 */
object RoutePaths {
    //==== evidence start ====
    const val EVIDENCE_SHOW = "/evidence/EvidenceShowActivity"
    /**
     * Values are plain strings, so a mistyped path compiles without error and only fails when the
     * route is looked up.
     */
    const val EVIDENCE_ZIP_SHOW = "/evidence/EvidenceZipShowActivity"
    const val EVIDENCE_PIC = "/evidence/EvidencePicActivity"
    const val EVIDENCE_ADD_PIC_PREVIEW = "/evidence/AddPicPreviewActivity"
    const val EVIDENCE_AUDIO_VISUAL = "/evidence/AudioVisualActivity"
    const val EVIDENCE_CERTIFICATE = "/evidence/CertificateActivity"
    const val EVIDENCE_DETAIL = "/evidence/EvidenceDetailActivity"
    const val EVIDENCE_ONLINE = "/evidence/OnlineActivity"
    const val EVIDENCE_ONLINE_SEARCH = "/evidence/OnlineSearchActivity"
    /**
     * Search and submit pages exist for chain, online and general evidence; a new sibling page
     * should keep the /evidence group segment.
     */
    const val EVIDENCE_CHAIN_SEARCH = "/evidence/ChainSearchActivity"
    const val EVIDENCE_CHAIN_SUBMIT = "/evidence/ChainSubmitActivity"
    const val EVIDENCE_CHAIN_DETAIL = "/evidence/ChainDetailActivity"
    const val EVIDENCE_SEARCH = "/evidence/EvidenceSearchActivity"
    const val EVIDENCE_SUBMIT = "/evidence/EvidenceSubmitActivity"
    //==== evidence end ====

    //==== account start ====
    const val ACCOUNT_USER_IDENTITY = "/account/UserIdentityActivity"
    /**
     * Every account page, from login to withdrawal records, shares the /account group segment.
     */
    const val ACCOUNT_SWITCH = "/account/SwitchActivity"
    const val ACCOUNT_CANCELLATION = "/account/CancellationActivity"
    const val ACCOUNT_LOGIN = "/account/LoginActivity"
    const val ACCOUNT_REGISTER = "/account/RegisterActivity"
    const val ACCOUNT_RESET_PASSWORD = "/account/ResetPasswordActivity"

    const val ACCOUNT_RECHARGE = "/account/RechargeActivity"
    const val ACCOUNT_ORDER = "/account/OrderActivity"

    const val ACCOUNT_HELP = "/account/HelpActivity"
    const val ACCOUNT_HELP_VIDEO = "/account/HelpVideoActivity"
    const val ACCOUNT_FEEDBACK = "/account/FeedBackActivity"

    const val ACCOUNT_PERSON = "/account/PersonActivity"
    const val ACCOUNT_PERSON_SUBMIT = "/account/PersonSubmitActivity"
    const val ACCOUNT_PERSON_SELECT = "/account/PersonSelectActivity"

    const val ACCOUNT_COMPANY = "/account/CompanyActivity"
    const val ACCOUNT_COMPANY_SUBMIT = "/account/CompanySubmitActivity"
    const val ACCOUNT_CERTIFICATION_SELECT = "/account/CertificationSelectActivity"
    const val ACCOUNT_BUSINESS_LICENSE = "/account/BusinessLicenseActivity"

    const val ACCOUNT_ATTORNEY = "/account/AttorneyActivity"
    const val ACCOUNT_LEGAL_LICENSE = "/account/LegalLicenseActivity"

    const val ACCOUNT_KOL = "/account/KolActivity"
    const val ACCOUNT_KOL_TIPS = "/account/KolTipsActivity"
    const val ACCOUNT_KOL_SUBMIT = "/account/KolSubmitActivity"

    /**
     * Invitation and withdrawal pages share /account with the profile pages rather than having a
     * group of their own.
     */
    const val ACCOUNT_INVITATION = "/account/InvitationActivity"
    const val ACCOUNT_WITHDRAWAL = "/account/WithdrawalActivity"
    const val ACCOUNT_WITHDRAWAL_SUBMIT = "/account/WithdrawalSubmitActivity"
    const val ACCOUNT_WITHDRAWAL_RECORD = "/account/WithdrawalRecordActivity"
    const val ACCOUNT_MESSAGE = "/account/MessageActivity"
    //==== account end ====

    //==== home start ====
    const val APP_START = "/app/StartActivity"
    /**
     * These three use the /app group although they sit in the home block; the group comes from the
     * first path segment, not from where a constant is declared.
     */
    const val APP_LAUNCH = "/app/LaunchActivity"
    const val APP_MAIN = "/app/MainActivity"
    const val HOME_SCAN = "/home/ScanActivity"
    const val HOME_WEB = "/home/WebActivity"
    const val HOME_TIPS = "/home/TipsActivity"
    const val HOME_NEW_TIPS = "/home/NewTipsActivity"
    const val HOME_TAKE_PICTURE = "/home/TakePictureActivity"
    const val HOME_PICTURE = "/home/PictureActivity"
    const val HOME_VIDEO_TAPE = "/home/VideoTapeActivity"

    /**
     * Capture pages stay in /home; a new capture page should follow the same /home/ClassName form.
     */
    const val HOME_RECORD = "/home/RecordActivity"
    const val HOME_SCREEN = "/home/ScreenActivity"
    const val HOME_SCREEN_DUPLICATE = "/home/ScreenActivity"
    const val HOME_SHOT_SCREEN = "/home/ShotScreenActivity"
    const val HOME_SCALE = "/home/ScaleActivity"
    const val HOME_BLACK = "/home/BlackActivity"
    //==== home end ====

    //==== map start ====
    const val MAP_MAP = "/map/MapActivity"
    /**
     * The map group has two pages; the recognition route below is the only entry in its group.
     */
    const val MAP_ADDRESS = "/map/AddressActivity"
    //==== map end ====

    //==== certification start ====
    const val CERTIFICATION_RECOGNITION = "/certification/RecognitionActivity"
    //==== certification end ====
}
