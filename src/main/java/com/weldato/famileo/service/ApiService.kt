/*
 * Declares the backend's REST endpoints, which ApiClient.buildRetrofit turns into a working
 * implementation. Relative paths resolve against the base URL ending in "api/", while paths
 * starting with "/" resolve from the host root, so "/api/..." reaches the same place only while
 * the base URL has no further path prefix. Each Single emits one body parsed by Gson, or fails
 * with retrofit2.HttpException on a non-2xx status, which ApiError reads; each Completable waits
 * only for success and drops the body. Null @Query, @Header and @Part arguments are left out of
 * the request, while a null @Path value makes Retrofit throw.
 */
package com.weldato.famileo.service

import app.core.common.data.model.LoginResponse
import com.weldato.famileo.model.data.Payment
import app.core.common.data.model.Shop
import com.weldato.famileo.model.data.PaymentInfo as BankDetails
import app.core.common.data.model.FileAttachment as PostAttachment
import com.weldato.famileo.service.api.model.BadgesResponse
import com.weldato.famileo.service.api.model.BadgesResponse as FamilyBadgesResponse
import com.weldato.famileo.service.api.model.CommonResponse as BasicResponse
import com.weldato.famileo.service.api.model.ContactUsReasonResponse as Reason
import com.weldato.famileo.service.api.model.EmailsResponse as MemberEmailResponse
import com.weldato.famileo.service.api.model.EventsResponse as FamilyEventsResponse
import com.weldato.famileo.service.api.model.FamilyMembersResponse as MembersResponse
import com.weldato.famileo.service.api.model.FamilyWallUpdateInfoResponse as PostUpdateInfoResponse
import com.weldato.famileo.service.api.model.HelpSponsorshipResponse as AffiliationTextResponse
import com.weldato.famileo.service.api.model.InvitationResponse as InvitationTextResponse
import com.weldato.famileo.service.api.model.RegisterDeviceResponse
import com.weldato.famileo.service.api.model.ReportReasonsResponse
import com.weldato.famileo.service.api.model.ReportRequest
import com.weldato.famileo.service.api.model.SupportRequestResponse
import com.weldato.famileo.service.api.model.RelationshipResponse as RelationshipsResponse
import com.weldato.famileo.service.api.model.ResponseSignUp as CreateUserResponse
import com.weldato.famileo.service.api.model.SponsorshipResponse as PadAffiliationResponse
import com.weldato.famileo.service.api.model.TerminationReasonResponse as CancelCause
import com.weldato.famileo.service.api.model.UserInfo as UserInfoResponse
import com.weldato.famileo.service.api.model.UserResponse as UpdateUserResponse
import com.weldato.famileo.service.api.post.model.RawFamilyWallResponse as PostsResponse
import com.weldato.famileo.service.api.post.model.RawStructureWallResponse as StructureWallResponse
import com.weldato.famileo.service.FormulaResponse as Formula
import com.weldato.famileo.service.GazetteResponse as GazettesResponse
import com.weldato.famileo.service.PadsResponse as UserPadResponse
import com.weldato.famileo.service.api.config.model.Config
import com.weldato.famileo.service.api.model.InvoicesResponse
import com.weldato.famileo.service.api.model.KittyInfoResponse
import com.weldato.famileo.service.api.model.UserDetails
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    /**
     * The leading "/" skips the base URL's path, as "/api/users/updates" below also does.
     */
    @GET("/api/families/{padId}/member/email")
    fun getMemberEmail(@Path("padId") familyId: Long): Single<MemberEmailResponse>

    @GET("users/{username}/check")
    fun checkUsername(@Path("username") username: String): Single<BasicResponse>

    /**
     * Gson writes the map as a JSON object body with one string member per entry.
     */
    @PUT("register/device")
    fun registerDevice(@Body parameters: HashMap<String, String>): Single<RegisterDeviceResponse>

    /**
     * Parts that are not a RequestBody, such as reason, go through the Gson converter, so 3 is
     * sent as the JSON text "3". A null comment drops that part, and only the reason is sent.
     */
    @Multipart
    @POST("subscription/pad/{padId}/cancel")
    fun cancelSubscription(
        @Path("padId") familyId: Long,
        @Part("cancel_reason") reason: Int,
        @Part("cancel_comment") comment: RequestBody?
    ): Single<BasicResponse>

    @PUT("unregister/device")
    fun unregisterDevice(@Body parameters: HashMap<String, String>): Single<BasicResponse>

    @DELETE("children/{childId}")
    fun deleteChild(@Path("childId") childId: Long): Single<BasicResponse>

    @DELETE("my/account")
    fun deleteAccount(): Single<BasicResponse>

    /**
     * All three parts are required here, and text must be a prebuilt RequestBody that fixes its
     * own content type.
     */
    @Multipart
    @POST("contacts")
    fun createContact(
        @Part("pad_id") padId: Long,
        @Part("reason_id") reasonId: Int,
        @Part("text") text: RequestBody
    ): Single<BasicResponse>

    /**
     * Gson reads a top-level JSON array straight into the list.
     */
    @GET("subscription/canceled/causes")
    fun getCancelCauses(): Single<List<CancelCause>>

    @GET("families/badges")
    fun getFamilyBadges(): Single<FamilyBadgesResponse>

    @GET("families/{padId}/badges")
    fun getBadges(@Path("padId") id: Long): Single<BadgesResponse>

    @Multipart
    @POST("/api/users/updates")
    fun updateUser(
        @Part("firstname") firstName: RequestBody?,
        @Part("lastname") lastName: RequestBody?,
        @Part("birthday") birthday: RequestBody?,
        @Part picture: MultipartBody.Part?,
        @Part("is_male") isMale: Int?,
        @Part("email") email: RequestBody?,
        @Part("old_password") oldPassword: RequestBody?,
        @Part("password") password: RequestBody?,
        @Part("country") locale: RequestBody?
    ): Single<UpdateUserResponse>

    /**
     * sendAt defaults to null, so a plain call sends only formulaId.
     */
    @Multipart
    @POST("subscription/pad/{padId}/change-formula")
    fun setFormula(@Path("padId") padId: Long, @Part("formulaId") formulaId: Long, @Part("sendAt") sendAt: RequestBody? = null): Single<BasicResponse>

    /**
     * A null lastRefreshDate drops the query parameter altogether.
     */
    @GET("families/{padId}/posts/update/info")
    fun getPostUpdateInfo(
        @Path("padId") padId: Long,
        @Query("last_date_refresh") lastRefreshDate: String?
    ): Single<PostUpdateInfoResponse>

    @Multipart
    @POST("families/{padId}/posts")
    fun createPost(
        @Path("padId") id: Long,
        @Part("text") text: RequestBody?,
        @Part picture: MultipartBody.Part?,
        @Part("is_private") isPrivate: Int, @Part("published_at") publishedAt: RequestBody?,
        @PartMap parts: Map<String, @JvmSuppressWildcards List<PostAttachment>>
    ): Single<PostCreateResponse>

    /**
     * removeFile is written as JSON true or false when given and left out when null.
     */
    @Multipart
    @POST("families/{padId}/posts/{id}")
    fun updatePost(
        @Path("padId") padId: Long,
        @Path("id") id: Long,
        @Part("text") text: RequestBody?,
        @Part picture: MultipartBody.Part?,
        @Part("is_private") isPrivate: Int,
        @Part("published_at") publishedAt: RequestBody?,
        @Part("remove_file") removeFile: Boolean?
    ): Single<PostUpdateResponse>

    /**
     * Success means a 2xx status; the body is never read.
     */
    @Multipart
    @POST("subscription/pad/{padId}/change-manager")
    fun changeManager(@Path("padId") padId: Long, @Part("family_member_id") familyMemberId: Long): Completable

    @DELETE("families/{padId}/posts/{id}")
    fun deletePost(@Path("padId") padId: Long, @Path("id") id: Long): Single<BasicResponse>

    /**
     * With no model class, Gson builds nested maps and lists and turns every JSON number into a
     * Double.
     */
    @GET("faqs")
    fun getFaqs(): Single<Map<String, Any>>

    @GET("affiliations/pads/{padId}/info")
    fun getPadAffiliationInfo(@Path("padId") familyId: Long): Single<PadAffiliationResponse>

    @GET("families/{padId}/members")
    fun getMembers(@Path("padId") id: Long): Single<MembersResponse>

    @GET("families/{padId}/events")
    fun getFamilyEvents(@Path("padId") padId: Long): Single<FamilyEventsResponse>

    @GET("reasons")
    fun getReasons(): Single<List<Reason>>

    /**
     * Gson writes each value by its runtime type, so numbers, strings and booleans can be mixed in
     * one body.
     */
    @PUT("join/family")
    fun joinFamily(@Body parameters: HashMap<String, Any>): Single<PadResponse>

    @Multipart
    @POST("pads/{padId}")
    fun updatePad(@Path("padId") padId: Long, @Part pictureBody: MultipartBody.Part?,
                  @Part("name_day") nameDay: RequestBody?, @Part("relationship") relationship: RequestBody?
    ): Single<PadResponse>

    @GET("user/pad")
    fun getUserPad(): Single<UserPadResponse>

    /**
     * A null channelCountry makes Retrofit throw before any request is sent, even though the type
     * is nullable.
     */
    @GET("misc/{channelCountry}")
    fun getMiscParams(@Path("channelCountry") channelCountry: String?): Single<ParamsResponse>

    @GET("invitations/{padId}/text/email")
    fun getInvitationEmailText(@Path("padId") id: Long): Single<InvitationTextResponse>

    @Multipart
    @POST("pads/{padId}/manages")
    fun createPadManager(
        @Path("padId") id: Long,
        @Part pictureBody: MultipartBody.Part?,
        @Part("pad_firstname") firstName: RequestBody?,
        @Part("pad_lastname") lastName: RequestBody?,
        @Part("birthday") birthday: RequestBody?, @Part("structure_name") structure: RequestBody?,
        @Part("structure_short_address") structureShortAddress: RequestBody?,
        @Part("structure_additional_address") structureAdditionalAddress: RequestBody?,
        @Part("structure_zipcode") structureZip: RequestBody?,
        @Part("structure_city") structureCity: RequestBody?,
        @Part("structure_country") structureCountry: RequestBody?,
        @Part("name_day") nameDay: RequestBody?,
        @Part("locale") locale: RequestBody?, @Part("relationship") relationship: RequestBody?
    ): Single<PadResponse>

    @GET("invitations/{padId}/affiliate/text/email")
    fun getAffiliateEmailText(@Path("padId") id: Long): Single<InvitationTextResponse>

    @GET("invitations/{padId}/affiliate/text/sms")
    fun getAffiliateSmsText(@Path("padId") id: Long): Single<InvitationTextResponse>

    @DELETE("quits/{padId}/family")
    fun quitFamily(@Path("padId") id: Long): Single<BasicResponse>

    @GET("family/relationships")
    fun getRelationships(): Single<RelationshipsResponse>

    /**
     * Only the family id is required: with the defaults the query is just maxResult=10, and
     * userId, timestamp and isReverse are each added only when not null.
     */
    @GET("families/{padId}/posts")
    fun fetchPosts(
        @Path("padId") id: Long, @Query("user_id") userId: Long? = null,
        @Query("timestamp") timestamp: String? = null, @Query("is_reverse") isReverse: String? = null,
        @Query("maxResult") maxResult: Int = 10
    ): Single<PostsResponse>

    /**
     * Uses the same path as getUserByUsername but is parsed as LoginResponse. A non-null password
     * is sent as the x-wsse header, and null arguments add neither a header nor a query.
     */
    @GET("user/info")
    fun fetchUser(
        @Header("x-wsse") password: String? = null, @Query("username") username: String? = null,
        @Query("user_id") userId: Long? = null
    ): Single<LoginResponse>

    @GET("reset/password")
    fun resetPassword(@Query("username") username: String): Single<BasicResponse>

    @GET("user/info")
    fun getUserByUsername(@Query("username") username: String): Single<UserInfoResponse>

    @GET("shops/{padId}")
    fun getShops(@Path("padId") familyId: Long): Single<List<Shop>>

    @GET("gazettes/{padId}")
    fun getGazettes(@Path("padId") familyId: Long): Single<GazettesResponse>

    @GET("galleries/{padId}")
    fun fetchPhotos(
        @Path("padId") padId: Long, @Query("type") type: String,
        @Query("timestamp") timestamp: String? = null
    ): Single<GalleryResponse>

    @GET("affiliations/text/info")
    fun getAffiliationTextInfo(): Single<AffiliationTextResponse>

    @Multipart
    @POST("pads/{padId}/images")
    fun uploadPadImage(@Path("padId") id: Long, @Part picture: MultipartBody.Part?): Single<PadResponse>

    @GET("logout")
    fun logout(): Single<BasicResponse>

    @Multipart
    @POST("users/children")
    fun addChild(
        @Part("firstname") firstName: RequestBody?, @Part("lastname") lastName: RequestBody?,
        @Part("birthday") birthday: RequestBody?, @Part("is_male") isMale: Int?,
        @Part file: MultipartBody.Part?, @Part("force") force: Int?
    ): Single<BasicResponse>

    @Multipart
    @POST("children/{childId}")
    fun updateChild(
        @Path("childId") id: Long, @Part("firstname") firstName: RequestBody?,
        @Part("lastname") lastName: RequestBody?, @Part("birthday") birthday: RequestBody?,
        @Part("is_male") isMale: Int?, @Part file: MultipartBody.Part?
    ): Single<BasicResponse>

    /**
     * nbDateGazettes defaults to 2, so a call that passes only a country asks for two dates.
     */
    @GET("formulas")
    fun fetchFormulas(
        @Query("country") country: String, @Query("nbDateGazettes") nbDate: Int = 2
    ): Single<List<Formula>>

    /**
     * The amount is sent as a JSON number part, and each entry of token becomes a part named by
     * its key. A null value in that map makes Retrofit throw.
     */
    @Multipart
    @POST("subscription/pad/{padId}/credit-moneybox")
    fun creditMoneybox(@Path("padId") padId: Long, @Part("amount") amount: Int, @PartMap token: Map<String, BankDetails?>): Single<PaymentKittyResponse>

    /**
     * Unlike the subscription calls, the pad id travels here as a form part, not in the path.
     */
    @Multipart
    @POST("user/change-bank-details")
    fun changeBankDetails(@Part("padId") padId: Long, @PartMap token: Map<String, BankDetails?>): Single<BasicResponse>

    @GET("intl/locales")
    fun getLocales(): Single<List<LocaleResponse>>

    /**
     * timestamp is not nullable here, so this call always sends it.
     */
    @GET("structures/{padId}/wall")
    fun getStructureWall(@Path("padId") id: Long, @Query("timestamp") timestamp: String): Single<StructureWallResponse>

    /**
     * joinFamily defaults to true and is always sent as "true" or "false". isMale is sent only
     * when given, and null string parts are left out.
     */
    @Multipart
    @POST("user/add")
    fun createUser(
        @Part("email") email: RequestBody?, @Part("password") password: RequestBody?,
        @Part("firstname") firstName: RequestBody?, @Part("lastname") lastName: RequestBody?,
        @Part("birthday") birthday: RequestBody?, @Part("country") country: RequestBody?,
        @Part("locale") locale: RequestBody?, @Part pictureBody: MultipartBody.Part?,
        @Part("family_code") familyCode: RequestBody?, @Part("relationship") relationship: RequestBody?,
        @Part("join_family") joinFamily: Boolean = true, @Part("is_male") isMale: Boolean? = null
    ): Single<CreateUserResponse>

    @GET("subscription/pad/{padId}/moneybox/payments")
    fun getMoneyboxPayments(
        @Path("padId") id: Long, @Query("offset") offset: Int, @Query("limit") limit: Int
    ): Single<List<Payment>>

    // region Profile, settings, invoices and kitty
    /** A user's profile; the profile screen shows it, EditProfileViewModel names it too. */
    @GET("users/{userId}/details")
    fun getUserDetails(@Path("userId") userId: Long): Single<UserDetails>

    /** The app's settings, among them the password requirements. */
    @GET("config")
    fun getConfig(): Single<Config>

    @GET("subscription/pad/{padId}/invoices")
    fun getInvoices(@Path("padId") padId: Long): Single<InvoicesResponse>

    @GET("subscription/pad/{padId}/moneybox")
    fun getMoneybox(@Path("padId") padId: Long): Single<KittyInfoResponse>
    // endregion

    @GET("reports/{type}/{reportedId}/reasons")
    fun getReportReasons(@Path("type") type: String, @Path("reportedId") reportedId: Long): Single<ReportReasonsResponse>

    /**
     * Gson writes the ReportRequest as the JSON body, and success needs only a 2xx status.
     */
    @POST("reports")
    fun sendReport(@Body report: ReportRequest): Completable

    @POST("support/requests")
    fun sendSupportRequest(): Single<SupportRequestResponse>
}
