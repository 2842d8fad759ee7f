/*
 * Declares the HTTP endpoints the contacts screens call, as a Retrofit interface whose methods
 * each return an RxJava Observable of the parsed response body. The two presenters get an
 * implementation from a shared client and subscribe to these calls themselves, so no request is
 * sent until a subscription happens. Paths that start with a slash resolve against the host root,
 * while the others are appended to the base URL path of the client.
 */
package com.elvivan.contacts.net;

import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SrmPersonInfo;
import com.zennomex.baselibrary.dto.GroupCreateInfo;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.SrmSimpleUserInfo;
import com.elvivan.contacts.bean.ContactsMenu;
import com.elvivan.contacts.bean.Group;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.contacts.bean.OutGroup;
import com.elvivan.contacts.bean.SrmContactsMenu;
import com.elvivan.contacts.bean.SrmGroup;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Overloaded with the next method: this one sends only the organization in the path, and the
     * other also adds a companyName query parameter.
     */
    @GET("smbl/v1/{organizationId}/partners/external-address-companies")
    Observable<OutCompany> getOutCompany(
            @Path("organizationId") String organizationId
    );

    @GET("smbl/v1/{organizationId}/partners/external-companies-name")
    Observable<OutCompany> getOutCompany(
            @Path("organizationId") String organizationId,
            @Query("companyName") String companyName
    );

    /**
     * The organization segment is fixed as 0 here, so only the person id varies between requests.
     */
    @GET("smbl/v1/0/partners/external-person-details/{id}")
    Observable<PersonInfo> getOutContactsDetails(
            @Path("id") String id
    );

    /**
     * Has no organizationId path parameter, unlike the overload with the same name further down.
     * The presenters here call only that five-argument overload.
     */
    @GET("/spfm/v1/0/partners/external-address-people/{unitId}")
    Observable<OutGroup> getOutOrganizationStructure(
            @Path("unitId") String unitId,
            @Query("type") String type,
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * The platform query value is fixed in the path string, and the GroupCreateInfo is sent as the
     * request body.
     */
    @POST("hipsmsg/v1/im/groups?platform=RC")
    Observable<IMGroupInfo> createGroup(
            @Body GroupCreateInfo info
    );

    @GET("smbl/v1/{organizationId}/mobile-contact/detail/{userId}")
    Observable<SrmPersonInfo> getSrmContactsDetails(
            @Path("organizationId") String organizationId,
            @Path("userId") String userId
    );

    @GET("smbl/v1/{organizationId}/mobile-contact/{unitId}")
    Observable<SrmGroup> getSrmOrganizationStructure(
            @Path("organizationId") String organizationId,
            @Path("unitId") String unitId
    );

    @GET("smbl/v1/{organizationId}/partners/external-address-people/{unitId}")
    Observable<OutGroup> getOutOrganizationStructure(
            @Path("organizationId") String organizationId,
            @Path("unitId") String unitId,
            @Query("type") String type,
            @Query("page") int page,
            @Query("size") int size
            );

    @GET("/hipspfm/hippius/v1/srmContact/permission/units")
    Observable<Group> getOrganizationStructure(
            @Query("organizationId") String organizationId,
            @Query("unitId") String unitId
    );

    @GET("/hipspfm/hippius/v1/srmContact/detail")
    Observable<PersonInfo> getContactsDetails(
            @Query("userId") String userId
    );

    /**
     * Takes no parameters and returns the menu entries as a list.
     */
    @GET("/hipspfm/hippius/v1/srmContact/mailList")
    Observable<ArrayList<ContactsMenu>> getContactsMenu();

    @GET("smbl/v1/{organizationId}/mobile-contact/org-level-path")
    Observable<ArrayList<SrmContactsMenu>> getSrmContactsMenu(
            @Path("organizationId") String organizationId
    );

    /**
     * Mixes an organizationId path segment with a userId query parameter.
     */
    @GET("/hipspfm/hippius/v1/srmContact/{organizationId}/chatDetail")
    Observable<SrmSimpleUserInfo> getSrmSimpleUserInfo(
            @Path("organizationId") String organizationId,
            @Query("userId") String userId
    );

}
