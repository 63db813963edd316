/*
 * Builds a client that turns every service operation into a call object bound to a dispatcher made
 * for that operation alone. A static block gathers the call classes into a fixed, ordered set. The
 * public constructors all funnel into one private constructor, which requires at least one of two
 * orchestrator kinds and hands both, the call-class set and the interceptor list to a
 * DispatcherFactory. It then asks that factory for one dispatcher per operation, all under one
 * service name. The dispatchers sit in final fields, so they are made once per client and shared
 * by every call object the client later hands out; each new...Call method only wraps the matching
 * dispatcher in a fresh call object.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.reflect.InvocationInterceptor;

import java.util.List;

/**
 * Every instance field is final and assigned in the private constructor, and the class adds no
 * other state, so the fields never change after construction.
 */
public class AWSIdentityManagementV20100508ClientImpl implements AWSIdentityManagementV20100508Client {
    /**
     * Shared by every client instance and passed to every DispatcherFactory the constructor
     * builds. Once the static block ends it is a read-only view over a set that no other code
     * holds a reference to.
     */
    private static final java.util.Set<Class<? extends com.amazon.coral.service.Call>> callClasses;

    static {
        // A LinkedHashSet keeps the order in which the classes are added below and ignores a
        // repeated class, so adding one twice leaves the set as it was instead of failing.
        java.util.Set<Class<? extends com.amazon.coral.service.Call>> tmp = new java.util.LinkedHashSet<Class<? extends com.amazon.coral.service.Call>>();
        // One class literal per operation; its name stem matches an operation string given to
        // newDispatcher in the constructor, e.g. DeleteAccountAliasCall here pairs with
        // "DeleteAccountAlias" for deleteAccountAliasDispatcher.
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.DeleteAccountAliasCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ListGroupsCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.DeleteAccessKeyCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.DeleteVirtualMFADeviceCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.DeleteUserPolicyCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.PutUserPolicyCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ListServerCertificatesCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.GetUserPolicyCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.UpdateServerCertificateCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.UpdateUserCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.PutRolePolicyCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.UpdateSigningCertificateCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.DeleteGroupPolicyCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ListUsersCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.UpdateGroupCall.class);
        // The entries are not alphabetical; the only order they have is this insertion order,
        // which the LinkedHashSet keeps when the set is iterated.
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.CreateUserCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.EnableMFADeviceCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.DeleteAccountPasswordPolicyCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.GetLoginProfileCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.UploadServerCertificateCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.CreateGroupCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.CreateAccountAliasCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.DeleteUserCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.DeactivateMFADeviceCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.RemoveUserFromGroupCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.DeleteRoleCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.DeleteServerCertificateCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.CreateAccessKeyCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.GetUserCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ResyncMFADeviceCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ListMFADevicesCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.CreateVirtualMFADeviceCall.class);
        // Membership, not position, is what pairs a class with its operation string, so inserting
        // a new entry anywhere in this list gives the same set contents.
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ListInstanceProfilesCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.UpdateAccessKeyCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.AddUserToGroupCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.GetGroupCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ListAccountAliasesCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.DeleteGroupCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.GetRoleCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ListRolePoliciesCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ListSigningCertificatesCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.UploadSigningCertificateCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.DeleteInstanceProfileCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.CreateRoleCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.UpdateLoginProfileCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.DeleteLoginProfileCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ChangePasswordCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.GetServerCertificateCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.PutGroupPolicyCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.DeleteSigningCertificateCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ListUserPoliciesCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ListAccessKeysCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ListGroupsForUserCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.AddRoleToInstanceProfileCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.GetGroupPolicyCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.GetRolePolicyCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ListInstanceProfilesForRoleCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ListVirtualMFADevicesCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.DeleteRolePolicyCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.CreateInstanceProfileCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ListGroupPoliciesCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.CreateLoginProfileCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.RemoveRoleFromInstanceProfileCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.UpdateAccountPasswordPolicyCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.UpdateAssumeRolePolicyCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.GetInstanceProfileCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.ListRolesCall.class);
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.GetAccountSummaryCall.class);
        // Last of 69 entries, matching the 69 dispatcher fields below. A new operation needs its
        // class added here as well as a field, a newDispatcher line and a factory method, because
        // only this set is handed to the factory.
        tmp.add(com.amazon.webservices.auth.identity.v20100508.impl.GetAccountPasswordPolicyCall.class);

        // Only the unmodifiable wrapper is published, so an add or remove through callClasses
        // throws UnsupportedOperationException. The static initializer completes before any
        // constructor can read the field.
        callClasses = java.util.Collections.unmodifiableSet(tmp);
    }

    /**
     * One dispatcher per operation, named after it and built in the private constructor. Being
     * final, every field must be assigned exactly once there, or the class will not compile.
     */
    private final com.amazon.coral.client.Dispatcher deleteAccountAliasDispatcher;
    private final com.amazon.coral.client.Dispatcher listGroupsDispatcher;
    private final com.amazon.coral.client.Dispatcher deleteAccessKeyDispatcher;
    private final com.amazon.coral.client.Dispatcher deleteVirtualMFADeviceDispatcher;
    private final com.amazon.coral.client.Dispatcher deleteUserPolicyDispatcher;
    private final com.amazon.coral.client.Dispatcher putUserPolicyDispatcher;
    private final com.amazon.coral.client.Dispatcher listServerCertificatesDispatcher;
    private final com.amazon.coral.client.Dispatcher getUserPolicyDispatcher;
    private final com.amazon.coral.client.Dispatcher updateServerCertificateDispatcher;
    private final com.amazon.coral.client.Dispatcher updateUserDispatcher;
    private final com.amazon.coral.client.Dispatcher putRolePolicyDispatcher;
    private final com.amazon.coral.client.Dispatcher updateSigningCertificateDispatcher;
    private final com.amazon.coral.client.Dispatcher deleteGroupPolicyDispatcher;
    private final com.amazon.coral.client.Dispatcher listUsersDispatcher;
    /**
     * The fields are declared in the same order as the classes in callClasses and as the
     * assignments in the constructor, which lets the three lists be compared line by line.
     */
    private final com.amazon.coral.client.Dispatcher updateGroupDispatcher;
    private final com.amazon.coral.client.Dispatcher createUserDispatcher;
    private final com.amazon.coral.client.Dispatcher enableMFADeviceDispatcher;
    private final com.amazon.coral.client.Dispatcher deleteAccountPasswordPolicyDispatcher;
    private final com.amazon.coral.client.Dispatcher getLoginProfileDispatcher;
    private final com.amazon.coral.client.Dispatcher uploadServerCertificateDispatcher;
    private final com.amazon.coral.client.Dispatcher createGroupDispatcher;
    private final com.amazon.coral.client.Dispatcher createAccountAliasDispatcher;
    private final com.amazon.coral.client.Dispatcher deleteUserDispatcher;
    private final com.amazon.coral.client.Dispatcher deactivateMFADeviceDispatcher;
    private final com.amazon.coral.client.Dispatcher removeUserFromGroupDispatcher;
    private final com.amazon.coral.client.Dispatcher deleteRoleDispatcher;
    private final com.amazon.coral.client.Dispatcher deleteServerCertificateDispatcher;
    private final com.amazon.coral.client.Dispatcher createAccessKeyDispatcher;
    private final com.amazon.coral.client.Dispatcher getUserDispatcher;
    private final com.amazon.coral.client.Dispatcher resyncMFADeviceDispatcher;
    private final com.amazon.coral.client.Dispatcher listMFADevicesDispatcher;
    private final com.amazon.coral.client.Dispatcher createVirtualMFADeviceDispatcher;
    private final com.amazon.coral.client.Dispatcher listInstanceProfilesDispatcher;
    private final com.amazon.coral.client.Dispatcher updateAccessKeyDispatcher;
    /**
     * Field names differ from the operation strings only in the lower-case first letter and the
     * Dispatcher suffix: addUserToGroupDispatcher for "AddUserToGroup".
     */
    private final com.amazon.coral.client.Dispatcher addUserToGroupDispatcher;
    private final com.amazon.coral.client.Dispatcher getGroupDispatcher;
    private final com.amazon.coral.client.Dispatcher listAccountAliasesDispatcher;
    private final com.amazon.coral.client.Dispatcher deleteGroupDispatcher;
    private final com.amazon.coral.client.Dispatcher getRoleDispatcher;
    private final com.amazon.coral.client.Dispatcher listRolePoliciesDispatcher;
    private final com.amazon.coral.client.Dispatcher listSigningCertificatesDispatcher;
    private final com.amazon.coral.client.Dispatcher uploadSigningCertificateDispatcher;
    private final com.amazon.coral.client.Dispatcher deleteInstanceProfileDispatcher;
    private final com.amazon.coral.client.Dispatcher createRoleDispatcher;
    private final com.amazon.coral.client.Dispatcher updateLoginProfileDispatcher;
    private final com.amazon.coral.client.Dispatcher deleteLoginProfileDispatcher;
    private final com.amazon.coral.client.Dispatcher changePasswordDispatcher;
    private final com.amazon.coral.client.Dispatcher getServerCertificateDispatcher;
    private final com.amazon.coral.client.Dispatcher putGroupPolicyDispatcher;
    private final com.amazon.coral.client.Dispatcher deleteSigningCertificateDispatcher;
    private final com.amazon.coral.client.Dispatcher listUserPoliciesDispatcher;
    private final com.amazon.coral.client.Dispatcher listAccessKeysDispatcher;
    private final com.amazon.coral.client.Dispatcher listGroupsForUserDispatcher;
    private final com.amazon.coral.client.Dispatcher addRoleToInstanceProfileDispatcher;
    /**
     * Nothing outside this class can reach these private fields; the only way out for a dispatcher
     * is as the constructor argument of a new call object.
     */
    private final com.amazon.coral.client.Dispatcher getGroupPolicyDispatcher;
    private final com.amazon.coral.client.Dispatcher getRolePolicyDispatcher;
    private final com.amazon.coral.client.Dispatcher listInstanceProfilesForRoleDispatcher;
    private final com.amazon.coral.client.Dispatcher listVirtualMFADevicesDispatcher;
    private final com.amazon.coral.client.Dispatcher deleteRolePolicyDispatcher;
    private final com.amazon.coral.client.Dispatcher createInstanceProfileDispatcher;
    private final com.amazon.coral.client.Dispatcher listGroupPoliciesDispatcher;
    private final com.amazon.coral.client.Dispatcher createLoginProfileDispatcher;
    private final com.amazon.coral.client.Dispatcher removeRoleFromInstanceProfileDispatcher;
    private final com.amazon.coral.client.Dispatcher updateAccountPasswordPolicyDispatcher;
    private final com.amazon.coral.client.Dispatcher updateAssumeRolePolicyDispatcher;
    private final com.amazon.coral.client.Dispatcher getInstanceProfileDispatcher;
    private final com.amazon.coral.client.Dispatcher listRolesDispatcher;
    private final com.amazon.coral.client.Dispatcher getAccountSummaryDispatcher;
    /**
     * Last dispatcher field; it is read only by newGetAccountPasswordPolicyCall.
     */
    private final com.amazon.coral.client.Dispatcher getAccountPasswordPolicyDispatcher;

    /**
     * Creates an instance of the client to make requests against this service with an Orchestrator.
     * 
     * @param orchestrator
     *            Orchestrator that will be used to process the requests that are created from calls on this client.
     */
    public AWSIdentityManagementV20100508ClientImpl(com.amazon.coral.service.Orchestrator orchestrator) {
        // Delegates with an empty immutable list, so no interceptors reach the dispatchers. The
        // explicit type argument makes the list's element type InvocationInterceptor, matching the
        // (Orchestrator, List) constructor that the static type of orchestrator selects.
        this(orchestrator, java.util.Collections.<com.amazon.coral.reflect.InvocationInterceptor> emptyList());
    }

    /**
     * Creates an instance of the client to make requests against this service with an Orchestrator.
     * 
     * @param orchestrator
     *            Orchestrator that will be used to process the requests that are created from calls on this client.
     * @param clientInterceptors
     *            List of {@link com.amazon.coral.reflect.InvocationInterceptor} instances handed to the dispatchers
     *            of this client
     */
    public AWSIdentityManagementV20100508ClientImpl(com.amazon.coral.service.Orchestrator orchestrator,
            List<com.amazon.coral.reflect.InvocationInterceptor> clientInterceptors) {
        // Putting null in the continuation slot resolves to the private three-argument
        // constructor. A null orchestrator passed here therefore leaves both slots null and ends
        // in that constructor's IllegalArgumentException.
        this(null, orchestrator, clientInterceptors);
    }

    /**
     * Creates an instance of the client to make requests against this service with a ContinuationOrchestrator.
     * 
     * @param orchestrator
     *            Orchestrator that will be used to process the requests that are created from calls on this client.
     */
    public AWSIdentityManagementV20100508ClientImpl(com.amazon.coral.service.ContinuationOrchestrator orchestrator) {
        // The same empty-interceptor delegation as the Orchestrator form, but the parameter's
        // static type selects the (ContinuationOrchestrator, List) constructor.
        this(orchestrator, java.util.Collections.<com.amazon.coral.reflect.InvocationInterceptor> emptyList());
    }

    /**
     * Creates an instance of the client to make requests against this service with a ContinuationOrchestrator.
     * 
     * @param orchestrator
     *            Orchestrator that will be used to process the requests that are created from calls on this client.
     * @param clientInterceptors
     *            List of {@link com.amazon.coral.reflect.InvocationInterceptor} instances handed to the dispatchers
     *            of this client
     */
    public AWSIdentityManagementV20100508ClientImpl(com.amazon.coral.service.ContinuationOrchestrator orchestrator,
            List<com.amazon.coral.reflect.InvocationInterceptor> clientInterceptors) {
        // The mirror image of the Orchestrator path: the continuation orchestrator takes the first
        // slot and the plain orchestrator slot is null.
        this(orchestrator, null, clientInterceptors);
    }

    /**
     * The single point every public constructor reaches. Those constructors always pass one of the
     * two orchestrators as null, so in practice exactly one arrives here non-null unless the
     * caller supplied null. The interceptor list is neither copied nor checked for null in this
     * constructor.
     */
    private AWSIdentityManagementV20100508ClientImpl(com.amazon.coral.service.ContinuationOrchestrator contOrchestrator,
            com.amazon.coral.service.Orchestrator orchestrator, List<InvocationInterceptor> clientInterceptors) {
        // Rejects the case where the only orchestrator supplied was null, before any factory or
        // dispatcher exists. The exception carries no message, so the stack trace is the only hint
        // of the cause.
        if (contOrchestrator == null && orchestrator == null) {
            throw new IllegalArgumentException();
        }
        // One factory per client instance, given both orchestrator slots as received (one of them
        // null), the shared call-class set and the interceptor list. It is a local variable that
        // no field stores, so it is only used inside this constructor.
        com.amazon.coral.client.DispatcherFactory dispatcherFactory =
                new com.amazon.coral.client.DispatcherFactory(contOrchestrator, orchestrator, callClasses,
                        clientInterceptors);

        // Every dispatcher is requested with the same service name plus an operation string. That
        // string matches the stem of a class in callClasses, e.g. "DeleteAccountAlias" with
        // DeleteAccountAliasCall.
        this.deleteAccountAliasDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "DeleteAccountAlias");

        this.listGroupsDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ListGroups");

        this.deleteAccessKeyDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "DeleteAccessKey");

        this.deleteVirtualMFADeviceDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "DeleteVirtualMFADevice");

        this.deleteUserPolicyDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "DeleteUserPolicy");

        // The operation names are plain, case-sensitive strings. A misspelling here compiles
        // without complaint, unlike a misspelled field or class name elsewhere in this file.
        this.putUserPolicyDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "PutUserPolicy");

        this.listServerCertificatesDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ListServerCertificates");

        this.getUserPolicyDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "GetUserPolicy");

        this.updateServerCertificateDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "UpdateServerCertificate");

        this.updateUserDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "UpdateUser");

        this.putRolePolicyDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "PutRolePolicy");

        this.updateSigningCertificateDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "UpdateSigningCertificate");

        this.deleteGroupPolicyDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "DeleteGroupPolicy");

        this.listUsersDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ListUsers");

        this.updateGroupDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "UpdateGroup");

        this.createUserDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "CreateUser");

        // All dispatchers are built eagerly in this constructor, so an exception thrown by any
        // newDispatcher call propagates out of the constructor and no client is created, rather
        // than the error appearing on the first use of that operation.
        this.enableMFADeviceDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "EnableMFADevice");

        this.deleteAccountPasswordPolicyDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "DeleteAccountPasswordPolicy");

        this.getLoginProfileDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "GetLoginProfile");

        this.uploadServerCertificateDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "UploadServerCertificate");

        this.createGroupDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "CreateGroup");

        this.createAccountAliasDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "CreateAccountAlias");

        this.deleteUserDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "DeleteUser");

        this.deactivateMFADeviceDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "DeactivateMFADevice");

        this.removeUserFromGroupDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "RemoveUserFromGroup");

        this.deleteRoleDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "DeleteRole");

        this.deleteServerCertificateDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "DeleteServerCertificate");

        // The service name literal is repeated on every line; editing it in one place only would
        // pass a different service name for that single operation.
        this.createAccessKeyDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "CreateAccessKey");

        this.getUserDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "GetUser");

        this.resyncMFADeviceDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ResyncMFADevice");

        this.listMFADevicesDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ListMFADevices");

        this.createVirtualMFADeviceDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "CreateVirtualMFADevice");

        this.listInstanceProfilesDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ListInstanceProfiles");

        this.updateAccessKeyDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "UpdateAccessKey");

        this.addUserToGroupDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "AddUserToGroup");

        this.getGroupDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "GetGroup");

        this.listAccountAliasesDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ListAccountAliases");

        this.deleteGroupDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "DeleteGroup");

        this.getRoleDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "GetRole");

        // listRolePoliciesDispatcher and "ListRolePolicies" follow the same naming rule as the
        // others; keeping the field, the string and ListRolePoliciesCall aligned is the only link
        // between them.
        this.listRolePoliciesDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ListRolePolicies");

        this.listSigningCertificatesDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ListSigningCertificates");

        this.uploadSigningCertificateDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "UploadSigningCertificate");

        this.deleteInstanceProfileDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "DeleteInstanceProfile");

        this.createRoleDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "CreateRole");

        this.updateLoginProfileDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "UpdateLoginProfile");

        this.deleteLoginProfileDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "DeleteLoginProfile");

        this.changePasswordDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ChangePassword");

        this.getServerCertificateDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "GetServerCertificate");

        // Assignments run in declaration order; the compiler checks only that each final field is
        // assigned once, not that the string matches the field it lands in.
        this.putGroupPolicyDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "PutGroupPolicy");

        this.deleteSigningCertificateDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "DeleteSigningCertificate");

        this.listUserPoliciesDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ListUserPolicies");

        this.listAccessKeysDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ListAccessKeys");

        this.listGroupsForUserDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ListGroupsForUser");

        this.addRoleToInstanceProfileDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "AddRoleToInstanceProfile");

        this.getGroupPolicyDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "GetGroupPolicy");

        this.getRolePolicyDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "GetRolePolicy");

        this.listInstanceProfilesForRoleDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ListInstanceProfilesForRole");

        this.listVirtualMFADevicesDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ListVirtualMFADevices");

        // If two lines here used the same operation string, both fields would get dispatchers for
        // that one operation, and nothing in this file would detect it.
        this.deleteRolePolicyDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "DeleteRolePolicy");

        this.createInstanceProfileDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "CreateInstanceProfile");

        this.listGroupPoliciesDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ListGroupPolicies");

        this.createLoginProfileDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "CreateLoginProfile");

        this.removeRoleFromInstanceProfileDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "RemoveRoleFromInstanceProfile");

        this.updateAccountPasswordPolicyDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "UpdateAccountPasswordPolicy");

        this.updateAssumeRolePolicyDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "UpdateAssumeRolePolicy");

        this.getInstanceProfileDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "GetInstanceProfile");

        this.listRolesDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "ListRoles");

        this.getAccountSummaryDispatcher = dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "GetAccountSummary");

        // Last assignment. After it no final dispatcher field is left unassigned, and the
        // constructor returns with the factory dropped.
        this.getAccountPasswordPolicyDispatcher =
                dispatcherFactory.newDispatcher("AWSIdentityManagementV20100508", "GetAccountPasswordPolicy");
    }

    /**
     * Returns a new call object on every invocation, bound to the dispatcher built for
     * "DeleteAccountAlias". The client keeps no reference to the returned call.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.DeleteAccountAliasCall newDeleteAccountAliasCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.DeleteAccountAliasCall(deleteAccountAliasDispatcher);
    }

    /**
     * Two newListGroupsCall() results are distinct call objects that wrap the same
     * listGroupsDispatcher, because the field is created once per client.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ListGroupsCall newListGroupsCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ListGroupsCall(listGroupsDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.DeleteAccessKeyCall newDeleteAccessKeyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.DeleteAccessKeyCall(deleteAccessKeyDispatcher);
    }

    /**
     * Performs no checks; the dispatcher is passed to the call class's constructor as stored.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.DeleteVirtualMFADeviceCall newDeleteVirtualMFADeviceCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.DeleteVirtualMFADeviceCall(deleteVirtualMFADeviceDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.DeleteUserPolicyCall newDeleteUserPolicyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.DeleteUserPolicyCall(deleteUserPolicyDispatcher);
    }

    /**
     * The call constructors take a Dispatcher, so passing another operation's field here would
     * still compile. Only the matching names keep putUserPolicyDispatcher tied to
     * PutUserPolicyCall.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.PutUserPolicyCall newPutUserPolicyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.PutUserPolicyCall(putUserPolicyDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ListServerCertificatesCall newListServerCertificatesCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ListServerCertificatesCall(listServerCertificatesDispatcher);
    }

    /**
     * Reading a final field that the constructor set needs no locking: Java's final-field rules
     * make its value visible to any thread that obtains the finished client.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.GetUserPolicyCall newGetUserPolicyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.GetUserPolicyCall(getUserPolicyDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.UpdateServerCertificateCall newUpdateServerCertificateCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.UpdateServerCertificateCall(updateServerCertificateDispatcher);
    }

    /**
     * The method name follows the pattern new<Operation>Call, with the operation stem shared by
     * the field, the class and the constructor's string.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.UpdateUserCall newUpdateUserCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.UpdateUserCall(updateUserDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.PutRolePolicyCall newPutRolePolicyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.PutRolePolicyCall(putRolePolicyDispatcher);
    }

    /**
     * The argument is wrapped onto a second line only for length; it is the same single-argument
     * construction as the others.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.UpdateSigningCertificateCall newUpdateSigningCertificateCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.UpdateSigningCertificateCall(
            updateSigningCertificateDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.DeleteGroupPolicyCall newDeleteGroupPolicyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.DeleteGroupPolicyCall(deleteGroupPolicyDispatcher);
    }

    /**
     * Every invocation allocates a new ListUsersCall; a caller that wants several requests can ask
     * for several calls without affecting the stored dispatcher reference.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ListUsersCall newListUsersCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ListUsersCall(listUsersDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.UpdateGroupCall newUpdateGroupCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.UpdateGroupCall(updateGroupDispatcher);
    }

    /**
     * createUserDispatcher was built with the operation string "CreateUser", and CreateUserCall is
     * in the set handed to the same factory.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.CreateUserCall newCreateUserCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.CreateUserCall(createUserDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.EnableMFADeviceCall newEnableMFADeviceCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.EnableMFADeviceCall(enableMFADeviceDispatcher);
    }

    /**
     * The result wraps the dispatcher requested under "DeleteAccountPasswordPolicy"; this is the
     * only method in the class that reads that field.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.DeleteAccountPasswordPolicyCall newDeleteAccountPasswordPolicyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.DeleteAccountPasswordPolicyCall(
            deleteAccountPasswordPolicyDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.GetLoginProfileCall newGetLoginProfileCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.GetLoginProfileCall(getLoginProfileDispatcher);
    }

    /**
     * Like the others, it cannot return null: a new expression always yields an object or throws.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.UploadServerCertificateCall newUploadServerCertificateCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.UploadServerCertificateCall(
            uploadServerCertificateDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.CreateGroupCall newCreateGroupCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.CreateGroupCall(createGroupDispatcher);
    }

    /**
     * No client state changes here, so calling it any number of times leaves the client exactly as
     * the constructor left it.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.CreateAccountAliasCall newCreateAccountAliasCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.CreateAccountAliasCall(createAccountAliasDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.DeleteUserCall newDeleteUserCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.DeleteUserCall(deleteUserDispatcher);
    }

    /**
     * Takes no arguments; any request details must be set on the returned DeactivateMFADeviceCall,
     * not through the client.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.DeactivateMFADeviceCall newDeactivateMFADeviceCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.DeactivateMFADeviceCall(deactivateMFADeviceDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.RemoveUserFromGroupCall newRemoveUserFromGroupCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.RemoveUserFromGroupCall(removeUserFromGroupDispatcher);
    }

    /**
     * deleteRoleDispatcher is the field assigned from "DeleteRole", so the returned call and that
     * operation string share one dispatcher.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.DeleteRoleCall newDeleteRoleCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.DeleteRoleCall(deleteRoleDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.DeleteServerCertificateCall newDeleteServerCertificateCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.DeleteServerCertificateCall(
            deleteServerCertificateDispatcher);
    }

    /**
     * Each call from this client shares createAccessKeyDispatcher, while a second client instance
     * has its own dispatcher built by its own factory.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.CreateAccessKeyCall newCreateAccessKeyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.CreateAccessKeyCall(createAccessKeyDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.GetUserCall newGetUserCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.GetUserCall(getUserDispatcher);
    }

    /**
     * Adding an operation means copying this shape: a class in callClasses, a final field, a
     * newDispatcher line and a method like this one.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ResyncMFADeviceCall newResyncMFADeviceCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ResyncMFADeviceCall(resyncMFADeviceDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ListMFADevicesCall newListMFADevicesCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ListMFADevicesCall(listMFADevicesDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.CreateVirtualMFADeviceCall newCreateVirtualMFADeviceCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.CreateVirtualMFADeviceCall(createVirtualMFADeviceDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ListInstanceProfilesCall newListInstanceProfilesCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ListInstanceProfilesCall(listInstanceProfilesDispatcher);
    }

    /**
     * Returns the concrete UpdateAccessKeyCall type from the impl package, built around
     * updateAccessKeyDispatcher.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.UpdateAccessKeyCall newUpdateAccessKeyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.UpdateAccessKeyCall(updateAccessKeyDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.AddUserToGroupCall newAddUserToGroupCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.AddUserToGroupCall(addUserToGroupDispatcher);
    }

    /**
     * As with every factory here, the work is a single constructor call; any failure can only come
     * from the GetGroupCall constructor.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.GetGroupCall newGetGroupCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.GetGroupCall(getGroupDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ListAccountAliasesCall newListAccountAliasesCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ListAccountAliasesCall(listAccountAliasesDispatcher);
    }

    /**
     * A call made after another thread built the client still sees deleteGroupDispatcher, because
     * the field is final and set before the constructor returned.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.DeleteGroupCall newDeleteGroupCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.DeleteGroupCall(deleteGroupDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.GetRoleCall newGetRoleCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.GetRoleCall(getRoleDispatcher);
    }

    /**
     * Pairs the "ListRolePolicies" dispatcher with ListRolePoliciesCall, one of the classes the
     * factory received in callClasses.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ListRolePoliciesCall newListRolePoliciesCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ListRolePoliciesCall(listRolePoliciesDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ListSigningCertificatesCall newListSigningCertificatesCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ListSigningCertificatesCall(
            listSigningCertificatesDispatcher);
    }

    /**
     * The second-line wrap of the argument has no effect on behaviour; it is the same pattern as
     * the one-line methods.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.UploadSigningCertificateCall newUploadSigningCertificateCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.UploadSigningCertificateCall(
            uploadSigningCertificateDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.DeleteInstanceProfileCall newDeleteInstanceProfileCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.DeleteInstanceProfileCall(
            deleteInstanceProfileDispatcher);
    }

    /**
     * The dispatcher from "CreateRole" is shared by every CreateRoleCall this client creates.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.CreateRoleCall newCreateRoleCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.CreateRoleCall(createRoleDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.UpdateLoginProfileCall newUpdateLoginProfileCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.UpdateLoginProfileCall(updateLoginProfileDispatcher);
    }

    /**
     * deleteLoginProfileDispatcher is read here and nowhere else in the class.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.DeleteLoginProfileCall newDeleteLoginProfileCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.DeleteLoginProfileCall(deleteLoginProfileDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ChangePasswordCall newChangePasswordCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ChangePasswordCall(changePasswordDispatcher);
    }

    /**
     * Returns a call for the "GetServerCertificate" operation; swapping in
     * getServerCertificateDispatcher's neighbour would compile but pair the wrong dispatcher.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.GetServerCertificateCall newGetServerCertificateCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.GetServerCertificateCall(
            getServerCertificateDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.PutGroupPolicyCall newPutGroupPolicyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.PutGroupPolicyCall(putGroupPolicyDispatcher);
    }

    /**
     * The operation string behind this field is "DeleteSigningCertificate", matching the
     * DeleteSigningCertificateCall class name stem.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.DeleteSigningCertificateCall newDeleteSigningCertificateCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.DeleteSigningCertificateCall(
            deleteSigningCertificateDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ListUserPoliciesCall newListUserPoliciesCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ListUserPoliciesCall(listUserPoliciesDispatcher);
    }

    /**
     * Each invocation wraps the one listAccessKeysDispatcher built in the constructor; no
     * dispatcher is created on demand here.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ListAccessKeysCall newListAccessKeysCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ListAccessKeysCall(listAccessKeysDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ListGroupsForUserCall newListGroupsForUserCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ListGroupsForUserCall(listGroupsForUserDispatcher);
    }

    /**
     * Builds an AddRoleToInstanceProfileCall around the dispatcher that the constructor obtained
     * for "AddRoleToInstanceProfile".
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.AddRoleToInstanceProfileCall newAddRoleToInstanceProfileCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.AddRoleToInstanceProfileCall(
            addRoleToInstanceProfileDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.GetGroupPolicyCall newGetGroupPolicyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.GetGroupPolicyCall(getGroupPolicyDispatcher);
    }

    /**
     * getRolePolicyDispatcher comes from the same factory as every other field, so it sees the
     * same orchestrator and interceptor list.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.GetRolePolicyCall newGetRolePolicyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.GetRolePolicyCall(getRolePolicyDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ListInstanceProfilesForRoleCall newListInstanceProfilesForRoleCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ListInstanceProfilesForRoleCall(
            listInstanceProfilesForRoleDispatcher);
    }

    /**
     * Like all the factories here, it never touches callClasses; the set is used only when the
     * factory is built.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ListVirtualMFADevicesCall newListVirtualMFADevicesCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ListVirtualMFADevicesCall(
            listVirtualMFADevicesDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.DeleteRolePolicyCall newDeleteRolePolicyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.DeleteRolePolicyCall(deleteRolePolicyDispatcher);
    }

    /**
     * Wraps the "CreateInstanceProfile" dispatcher; this is its only reader.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.CreateInstanceProfileCall newCreateInstanceProfileCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.CreateInstanceProfileCall(createInstanceProfileDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ListGroupPoliciesCall newListGroupPoliciesCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ListGroupPoliciesCall(listGroupPoliciesDispatcher);
    }

    /**
     * createLoginProfileDispatcher is distinct from the get, update and delete login-profile
     * dispatchers, each built with its own operation string.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.CreateLoginProfileCall newCreateLoginProfileCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.CreateLoginProfileCall(createLoginProfileDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.RemoveRoleFromInstanceProfileCall newRemoveRoleFromInstanceProfileCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.RemoveRoleFromInstanceProfileCall(
            removeRoleFromInstanceProfileDispatcher);
    }

    /**
     * The result wraps the dispatcher obtained for "UpdateAccountPasswordPolicy", paired with
     * UpdateAccountPasswordPolicyCall in callClasses.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.UpdateAccountPasswordPolicyCall newUpdateAccountPasswordPolicyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.UpdateAccountPasswordPolicyCall(
            updateAccountPasswordPolicyDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.UpdateAssumeRolePolicyCall newUpdateAssumeRolePolicyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.UpdateAssumeRolePolicyCall(updateAssumeRolePolicyDispatcher);
    }

    /**
     * A fresh GetInstanceProfileCall per invocation, all sharing the single
     * getInstanceProfileDispatcher.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.GetInstanceProfileCall newGetInstanceProfileCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.GetInstanceProfileCall(getInstanceProfileDispatcher);
    }

    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.ListRolesCall newListRolesCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.ListRolesCall(listRolesDispatcher);
    }

    /**
     * Wraps the "GetAccountSummary" dispatcher; like the rest, it reads one final field and
     * allocates nothing else.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.GetAccountSummaryCall newGetAccountSummaryCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.GetAccountSummaryCall(getAccountSummaryDispatcher);
    }

    /**
     * Last factory method, the only reader of getAccountPasswordPolicyDispatcher, the last field
     * the constructor assigns.
     */
    @Override
    public com.amazon.webservices.auth.identity.v20100508.impl.GetAccountPasswordPolicyCall newGetAccountPasswordPolicyCall() {
        return new com.amazon.webservices.auth.identity.v20100508.impl.GetAccountPasswordPolicyCall(
            getAccountPasswordPolicyDispatcher);
    }
}
