/*
 * Tracks what a contact picker has chosen, using four lists: employees that may not be picked,
 * employees picked by default, employees the user picked, and whole units the user picked. An
 * employee matches a list entry when either its userId or its employeeId equals that entry's, and
 * empty ids never match. Every select or unselect call ends by calling the view's setSelectedNum
 * so the shown count stays current. getSelectedUserList produces the final people list. With no
 * units chosen it merges the local lists. With units chosen it first fetches their employees
 * through ApiService, then merges, removes duplicates and drops unselectable entries before
 * calling onSelectUsers.
 */
package com.zennomex.baselibrary.contact.presenter;

import com.zennomex.baselibrary.bean.ContactMain;
import com.zennomex.baselibrary.bean.UnitEmployee;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.contact.SelectStatus;
import com.zennomex.baselibrary.contact.fragment.IContactSelectFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;

public class ContactSelectFragPresenter extends BasePresenter<IContactSelectFragment>{
    private static final String TAG = "ContactSelectFragPresen";
    /**
     * setConfig replaces this list and defaultSelectList with the caller's own list objects, so
     * later changes the caller makes to them show up here.
     */
    private ArrayList<UnitInfo.Employee> unSelectableList = new ArrayList<>();
    private ArrayList<UnitInfo.Employee> defaultSelectList = new ArrayList<>();
    /**
     * Holds only the user's own picks, and setConfig copies entries into it. Default entries are
     * never added here, because selectUser refuses anyone already in defaultSelectList.
     */
    private ArrayList<UnitInfo.Employee> userSelectList = new ArrayList<>();
    private ArrayList<ContactMain.Unit> unitSelectList = new ArrayList<>();
    private ApiService apiService;

    public ContactSelectFragPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * A null argument keeps the current list. selectList is appended rather than assigned, so
     * calling this twice adds both batches to userSelectList.
     */
    public void setConfig(ArrayList<UnitInfo.Employee> unSelectableList, ArrayList<UnitInfo.Employee> defaultSelectList,
               ArrayList<UnitInfo.Employee> selectList){
        if(unSelectableList != null){
            this.unSelectableList = unSelectableList;
        }
        if(defaultSelectList != null){
            this.defaultSelectList = defaultSelectList;
        }
        if(selectList != null){
            this.userSelectList.addAll(selectList);
        }
    }

    /**
     * This is a plain sum. For example, 2 user picks, 1 default, and units with 5 and 3 staff give
     * 2 + 1 + 5 + 3 = 11.
     */
    public int getStaffNum() {
        int result = userSelectList.size() + defaultSelectList.size();
        for(ContactMain.Unit unit : unitSelectList){
            result += unit.getTotalStaffNumber();
        }
        return result;
    }

    public int getUnitNum(){
        return unitSelectList.size();
    }

    private boolean isUnSelectableUser(String userId, String employeeId){
        return isInList(userId, employeeId, unSelectableList);
    }

    private boolean isDefaultSelected(String userId, String employeeId){
        return isInList(userId, employeeId, defaultSelectList);
    }

    private boolean isUserSelected(String userId, String employeeId){
        return isInList(userId, employeeId, userSelectList);
    }

    /**
     * A match on either userId or employeeId is enough. A null or empty id never matches.
     */
    private boolean isInList(String userId, String employeeId, ArrayList<UnitInfo.Employee> list){
        for(UnitInfo.Employee employee : list){
            if(!StringUtils.isEmpty(userId) && userId.equals(employee.getUserId()))return true;
            if(!StringUtils.isEmpty(employeeId) && employeeId.equals(employee.getEmployeeId()))return true;
        }
        return false;
    }

    /**
     * The order of checks sets precedence. An id that is in both the unselectable list and the
     * user list reports UN_SELECTABLE, and one in both the default and user lists reports
     * DEFAULT_SELECTED.
     */
    public SelectStatus getUserSelectStatus(String userId, String employeeId){
        if(isUnSelectableUser(userId, employeeId))return SelectStatus.UN_SELECTABLE;
        if(isDefaultSelected(userId, employeeId))return SelectStatus.DEFAULT_SELECTED;
        if(isUserSelected(userId, employeeId))return SelectStatus.SELECTED;
        return SelectStatus.UN_SELECTED;
    }

    /**
     * A null unitId always gives false.
     */
    public boolean isUnitSelected(String unitId){
        for(ContactMain.Unit unit : unitSelectList){
            if(unitId != null && unitId.equals(unit.getUnitId()))return true;
        }
        return false;
    }

    /**
     * The employee is added only if it is in none of the three lists, so a second call for the
     * same person adds nothing. The view is refreshed even when nothing was added.
     */
    public void selectUser(UnitInfo.Employee user){
        String userId = user.getUserId();
        String employeeId = user.getEmployeeId();
        LogUtils.e(TAG, "select:" + userId + "---" + employeeId);
        if(!isUserSelected(userId, employeeId) && !isDefaultSelected(userId, employeeId) &&
                !isUnSelectableUser(userId, employeeId)){
            userSelectList.add(user);
        }
        getView().setSelectedNum();
    }

    /**
     * An item may carry an employee, a unit or both, and each one is handled. Every nested call
     * also refreshes the view, so setSelectedNum runs once per item plus once at the end.
     */
    public void selectAll(ArrayList<UnitEmployee> list){
        for(UnitEmployee ue : list){
            if(ue.getEmployee() != null){
                selectUser(ue.getEmployee());
            }
            if(ue.getUnit() != null){
                selectUnit(ue.getUnit());
            }
        }
        getView().setSelectedNum();
    }

    public void unSelectAll(ArrayList<UnitEmployee> list){
        for(UnitEmployee ue : list){
            if(ue.getEmployee() != null){
                unSelectUser(ue.getEmployee());
            }
            if(ue.getUnit() != null){
                unSelectUnit(ue.getUnit());
            }
        }
        getView().setSelectedNum();
    }

    /**
     * Returns true when every employee in the list counts as covered (user-picked, default or
     * unselectable) and every unit is selected. An empty list, or items with neither employee nor
     * unit, give true.
     */
    public boolean inAllSelect(ArrayList<UnitEmployee> list){
        for(UnitEmployee ue : list){
            if(ue.getEmployee() != null){
                UnitInfo.Employee user = ue.getEmployee();
                String userId = user.getUserId();
                String employeeId = user.getEmployeeId();
                if(!(isUserSelected(userId, employeeId) || isDefaultSelected(userId, employeeId) ||
                        isUnSelectableUser(userId, employeeId))){
                    return false;
                }
            }
            if(ue.getUnit() != null){
                if(!isUnitSelected(ue.getUnit().getUnitId()))return false;
            }
        }
        return true;
    }

    /**
     * Only userSelectList is changed, so default and unselectable entries keep their status. Every
     * entry matching either id is removed, not just the first one.
     */
    public void unSelectUser(UnitInfo.Employee user){
        String userId = user.getUserId();
        String employeeId = user.getEmployeeId();
        LogUtils.e(TAG, "unselect:" + userId + "---" + employeeId);
        if(isUserSelected(userId, employeeId)){
            Iterator<UnitInfo.Employee> it = userSelectList.iterator();
            while (it.hasNext()){
                UnitInfo.Employee tempUser = it.next();
                // Removes every entry matching either id. Empty ids are skipped here, as in
                // isInList.
                if((!StringUtils.isEmpty(userId) && userId.equals(tempUser.getUserId())) ||
                        (!StringUtils.isEmpty(employeeId) && employeeId.equals(tempUser.getEmployeeId()))){
                    it.remove();
                }
            }
        }
        getView().setSelectedNum();
    }

    public void selectUnit(ContactMain.Unit unit){
        if(!isUnitSelected(unit.getUnitId())){
            unitSelectList.add(unit);
        }
        getView().setSelectedNum();
    }

    /**
     * Removes every selected unit with an equal non-empty id.
     */
    public void unSelectUnit(ContactMain.Unit unit){
        if(isUnitSelected(unit.getUnitId())){
            Iterator<ContactMain.Unit> it = unitSelectList.iterator();
            while (it.hasNext()){
                ContactMain.Unit tempUnit = it.next();
                if(!StringUtils.isEmpty(unit.getUnitId()) &&
                        unit.getUnitId().equals(tempUnit.getUnitId())){
                    it.remove();
                }
            }
        }
        getView().setSelectedNum();
    }

    /**
     * Appends into the caller's lists instead of returning new ones. userList receives the user
     * picks first and then the defaults, with no unit members and no de-duplication.
     */
    public void getSelectedList(ArrayList<ContactMain.Unit> unitList, ArrayList<UnitInfo.Employee> userList){
        if(unitList != null){
            unitList.addAll(unitSelectList);
        }
        if(userList != null){
            userList.addAll(userSelectList);
            userList.addAll(defaultSelectList);
        }
    }

    /**
     * The result is always delivered through onSelectUsers. It arrives synchronously when no units
     * are chosen, and otherwise after the network call finishes.
     */
    public void getSelectedUserList(){
        String unitIds = getUnitIds();
        if(unitIds == null){
            ArrayList<UnitInfo.Employee> result = new ArrayList<>();
            result.addAll(defaultSelectList);
            result.addAll(userSelectList);
            filter(result);
            getView().onSelectUsers(true, result, "");
            return;
        }
        // The request runs on an io thread, and its result is observed on the Android main thread
        // so that the callbacks can touch the view.
        apiService.getUnitsEmps(unitIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUnitEmps, this::onUnitEmpsError);
    }

    /**
     * A null response is reported as a failure with an empty message. Otherwise user picks come
     * first, then defaults, then unit members, and filter keeps the first copy of each person.
     */
    private void onUnitEmps(ArrayList<UnitInfo.Employee> employees){
        if(employees != null){
            ArrayList<UnitInfo.Employee> result = new ArrayList<>();
            result.addAll(userSelectList);
            result.addAll(defaultSelectList);
            result.addAll(employees);
            filter(result);
            getView().onSelectUsers(true, result, "");
        }else{
            getView().onSelectUsers(false, null, "");
        }
    }

    /**
     * The second element of getError's result is passed to the view as the error message.
     */
    private void onUnitEmpsError(Throwable e){
        String[] errorInfo = getError(e);
        getView().onSelectUsers(false, null, errorInfo[1]);
        e.printStackTrace();
    }

    /**
     * Joins the ids with commas. For example, units with ids a, b and c give "a,b,c". It returns
     * null when no unit is selected, which tells getSelectedUserList to skip the request.
     */
    private String getUnitIds(){
        if(unitSelectList.size() == 0)return null;
        String result;
        result = unitSelectList.get(0).getUnitId();
        for(int i=1; i<unitSelectList.size(); i++){
            result += "," + unitSelectList.get(i).getUnitId();
        }
        return result;
    }

    /**
     * Works in place, in two passes. First a pairwise de-duplication keeps the earliest entry of
     * each person. Then every entry that isUnSelectableUser matches is removed, including members
     * fetched for a unit.
     */
    private void filter(ArrayList<UnitInfo.Employee> list){
		for(int i=0; i< list.size(); i++){
			UnitInfo.Employee user1 = list.get(i);
			for(int j=i+1; j< list.size(); j++){
				UnitInfo.Employee user2 = list.get(j);
				// An entry j is a duplicate of i when i has a non-empty employeeId equal to j's,
				// or a non-empty userId equal to j's. Otherwise the inner loop continues to the
				// next j.
				if(StringUtils.isEmpty(user1.getEmployeeId()) 
				   || !user1.getEmployeeId().equals(user2.getEmployeeId())){
					if(StringUtils.isEmpty(user1.getUserId()) 
					   || !user1.getUserId().equals(user2.getUserId())){
						continue;
					}
				}
				list.remove(j);
				// Removing index j shifts the next element into slot j. Stepping j back makes sure
				// that element is also compared.
				j--;
			}
		}
        Iterator<UnitInfo.Employee> it = list.iterator();
		while(it.hasNext()){
		    UnitInfo.Employee user = it.next();
			if(isUnSelectableUser(user.getUserId(), user.getEmployeeId())){
				it.remove();
			}
		}
    }
}
