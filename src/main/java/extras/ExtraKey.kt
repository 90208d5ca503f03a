/*
 * Names the string keys for values passed between screens, with each constant's value used as the
 * key. The key property returns the same string under another name, so both names read identical
 * keys.
 */
package extras

enum class ExtraKey(val value: String) {
    Bundle("bundle"),
    UserId("user_id"),
    ChildId("child_id"),
    GalleryInfo("gallery_info"),
    PhotoIndex("photo_index"),
    FilePath("file_path"),
    PhotoUri("photo_uri"),
    CropFormat("crop_format"),
    Image("image"),
    JoinInfo("join_info"),
    FromSponsorship("from_sponsorship"),
    UserContacts("user_contacts"),
    ConnectionAfterTutorial("connection_after_tutorial"),
    WebviewInfo("webview_info"),
    SignUpData("sign_up_data"),
    ActionLogout("action_logout"),
    AccountDeleted("account_deleted"),
    WithMenu("with_menu"),
    PaymentAmount("payment_amount"),
    Formula("formula"),
    PostData("post_data"),
    ResetWall("reset_wall"),
    PasswordUpdated("password_updated"),
    ReportedUser("reported_user"),
    ReportedPost("reported_post"),
    ReportedId("reported_id"),
    UserName("user_name"),
    GenericBoolean("generic_boolean"),
    /**
     * The semicolon ends the constant list and is required because a member follows it.
     */
    FamilyMembersCount("family_members_count");

    /** The same string as [value], under the name that most readers use. */
    val key: String get() = value
}
