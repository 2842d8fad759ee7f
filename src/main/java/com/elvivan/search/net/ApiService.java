/*
 * Declares the Retrofit endpoints used by the contacts and search screens, each returning an
 * RxJava Observable that the caller subscribes to and schedules. A value annotated Path replaces
 * the matching brace segment, and a Query value is appended as a name=value parameter. A path with
 * a leading slash resolves from the root of the base URL's host. A path without one is appended to
 * the base URL's own path, so the two groups can reach different prefixes. Some paths hold a
 * literal 0 where others take organizationId as a segment.
 */
package com.elvivan.search.net;

import com.zennomex.baselibrary.bean.PersonInfo;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.search.bean.OutGroup;
import com.elvivan.search.bean.SearchContacts;
import com.elvivan.search.bean.SearchDepartments;
import com.elvivan.search.bean.SrmContactsMenu;
import com.elvivan.contacts.bean.SrmGroup;
import com.elvivan.search.bean.UnitList;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 描述：联系人接口的API
 */
public interface ApiService {


    /**
     * 获取联系人下菜单数据
     *
     * @param organizationId：组织id  上半部分url“smbl/v1/{organizationId}/mobile-contact/org-level-path”
     * @return 菜单列表
     */
    @GET("smbl/v1/{organizationId}/mobile-contact/org-level-path")
    Observable<ArrayList<SrmContactsMenu>> getContactsMenu(@Path("organizationId") String organizationId);

    /**
     * 组织架构结构
     *
     * @param organizationId 上半部分ur 组织id
     * @param unitId         unitId
     * @return SrmGroup
     */
    @GET("/spfm/v1/{organizationId}/mobile-contact/{unitId}")
    Observable<SrmGroup> getOrganizationStructure(@Path("organizationId") String organizationId,
                                                  @Path("unitId") String unitId);

    /**
     * 搜索联系人
     *
     * @param name           搜索内容
     * @param userId         组织ID（查询参数）
     * @param organizationId 上半部分url “smbl/v1/{organizationIdPath}/mobile-contact/search”
     * @return SearchContacts
     */
    @GET("smbl/v1/{organizationIdPath}/mobile-contact/search")
    Observable<SearchContacts> getSearchContactsData(@Path("organizationIdPath") String organizationId,
                                                     @Query("name") String name,
                                                     @Query("organizationId") String userId,
                                                     @Query("page") int page,
                                                     @Query("size") int size);

    /**
     * 搜索联系人(外部联系人）
     *
     * @param organizationIdPath 上半部分url “smbl/v1/{organizationId}/partners/external-contacts”
     * @return SearchContacts
     */
    @GET("smbl/v1/{organizationIdPath}/partners/external-contacts")
    Observable<SearchContacts> getSearchOutContactsData(@Path("organizationIdPath") String organizationIdPath,
                                                        @Query("searchName") String name);

    /**
     * Same endpoint and same searchName query as getSearchOutContactsData. Only the type the
     * response body is converted to differs: a list of PersonInfo instead of SearchContacts. The
     * server response must therefore fit whichever method the caller picks, or conversion fails
     * and the Observable emits an error.
     */
    @GET("smbl/v1/{organizationIdPath}/partners/external-contacts")
    Observable<List<PersonInfo>> getSearchOutContactsDataNew(@Path("organizationIdPath") String organizationIdPath,
                                                        @Query("searchName") String title);


    /**
     * 根据组织单元查询公司内人员
     *
     * @return 人员列表
     */
    @POST("/hipspfm/hippius/v1/srmContact/employeesByUnitIds")
    Observable<ArrayList<PersonInfo>> getAllCompanyPersonInfoData(@Body UnitList unitList);

    /**
     * 获取员工信息
     */
    @GET("/hipspfm/hippius/v1/srmContact/detail")
    Observable<PersonInfo> getContactsDetails(@Query("userId") String userID);

    /**
     * 获取外部人员信息
     */
    @GET("smbl/v1/0/partners/external-person-details/{id}")
    Observable<PersonInfo> getOutContactsDetails(@Path("id") String userID);


    /**
     * 搜索部门
     */
    @GET("smbl/v1/{organizationId}/mobile-contact/search/unit")
    Observable<SearchDepartments> getSearchDepartmentData(@Path("organizationId") String organizationId,
                                                          @Query("name") String name,
                                                          @Query("page") int page,
                                                          @Query("size") int size);


    /**
     * 获取供应商组织结构
     *
     * @param unitId：组织id  上半部分url“/spfm/v1/0/partners/external-address-people/{unitId}”
     * @return OutGroup
     */
    @GET("/spfm/v1/0/partners/external-address-people/{unitId}")
    Observable<OutGroup> getOutOrganizationStructure(
            @Path("unitId") String unitId, @Query("type") String type, @Query("page") int page, @Query("size") int size);


    /**
     * Overload of the method above. That one has a leading slash, an spfm prefix and a fixed 0 in
     * place of organizationId. This one resolves relative to the base URL and takes organizationId
     * as its own segment. For example, organizationId 7, unitId 12, type "1", page 0 and size 20
     * give smbl/v1/7/partners/external-address-people/12?type=1&page=0&size=20.
     */
    @GET("smbl/v1/{organizationId}/partners/external-address-people/{unitId}")
    Observable<OutGroup> getOutOrganizationStructure(@Path("organizationId") String organizationId,
                                                     @Path("unitId") String unitId,
                                                     @Query("type") String type,
                                                     @Query("page") int page,
                                                     @Query("size") int size);


    /**
     * Without companyName this lists every company for the organization. The two-argument overload
     * calls a different endpoint that filters by companyName.
     */
    @GET("smbl/v1/{organizationId}/partners/external-address-companies")
    Observable<OutCompany> getOutCompany(@Path("organizationId") String organizationId);

    // 按公司名称搜索供应商公司列表
    @GET("smbl/v1/{organizationId}/partners/external-companies-name")
    Observable<OutCompany> getOutCompany(@Path("organizationId") String organizationId,
                                         @Query("companyName") String companyName);
}
