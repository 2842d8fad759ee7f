/*
 * Fills a MaleDetailActivity's routed fields. inject resolves the IMessageProvider service through
 * ARouter and copies five string extras from the launching intent, using the same names as the
 * fields.
 */
package com.elvivan.contacts.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IMessageProvider;

/**
 * Run through ARouter inject: resolves the message service and copies the intent extras onto the
 * fields.
 */
public class MaleDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any other target type.
    MaleDetailActivity substitute = (MaleDetailActivity)target;
    // sendMsg in the activity checks this for null before using it.
    substitute.messageProvider = ARouter.getInstance().navigation(IMessageProvider.class);
    // Each field keeps its current value when the intent has no extras or lacks that key, because
    // the current value is passed as getString's default.
    substitute.organizationId = substitute.getIntent().getExtras() == null ? substitute.organizationId : substitute.getIntent().getExtras().getString("organizationId", substitute.organizationId);
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("userId", substitute.userId);
    substitute.addressBookType = substitute.getIntent().getExtras() == null ? substitute.addressBookType : substitute.getIntent().getExtras().getString("addressBookType", substitute.addressBookType);
    substitute.tenantId = substitute.getIntent().getExtras() == null ? substitute.tenantId : substitute.getIntent().getExtras().getString("tenantId", substitute.tenantId);
    substitute.employeeId = substitute.getIntent().getExtras() == null ? substitute.employeeId : substitute.getIntent().getExtras().getString("employeeId", substitute.employeeId);
  }
}
