package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Client;
import com.amazon.webservices.auth.identity.v20100508.impl.AddRoleToInstanceProfileCall;
import com.amazon.webservices.auth.identity.v20100508.impl.AddUserToGroupCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ChangePasswordCall;
import com.amazon.webservices.auth.identity.v20100508.impl.CreateAccessKeyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.CreateAccountAliasCall;
import com.amazon.webservices.auth.identity.v20100508.impl.CreateGroupCall;
import com.amazon.webservices.auth.identity.v20100508.impl.CreateInstanceProfileCall;
import com.amazon.webservices.auth.identity.v20100508.impl.CreateLoginProfileCall;
import com.amazon.webservices.auth.identity.v20100508.impl.CreateRoleCall;
import com.amazon.webservices.auth.identity.v20100508.impl.CreateUserCall;
import com.amazon.webservices.auth.identity.v20100508.impl.CreateVirtualMFADeviceCall;
import com.amazon.webservices.auth.identity.v20100508.impl.DeactivateMFADeviceCall;
import com.amazon.webservices.auth.identity.v20100508.impl.DeleteAccessKeyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.DeleteAccountAliasCall;
import com.amazon.webservices.auth.identity.v20100508.impl.DeleteAccountPasswordPolicyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.DeleteGroupCall;
import com.amazon.webservices.auth.identity.v20100508.impl.DeleteGroupPolicyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.DeleteInstanceProfileCall;
import com.amazon.webservices.auth.identity.v20100508.impl.DeleteLoginProfileCall;
import com.amazon.webservices.auth.identity.v20100508.impl.DeleteRoleCall;
import com.amazon.webservices.auth.identity.v20100508.impl.DeleteRolePolicyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.DeleteServerCertificateCall;
import com.amazon.webservices.auth.identity.v20100508.impl.DeleteSigningCertificateCall;
import com.amazon.webservices.auth.identity.v20100508.impl.DeleteUserCall;
import com.amazon.webservices.auth.identity.v20100508.impl.DeleteUserPolicyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.DeleteVirtualMFADeviceCall;
import com.amazon.webservices.auth.identity.v20100508.impl.EnableMFADeviceCall;
import com.amazon.webservices.auth.identity.v20100508.impl.GetAccountPasswordPolicyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.GetAccountSummaryCall;
import com.amazon.webservices.auth.identity.v20100508.impl.GetGroupCall;
import com.amazon.webservices.auth.identity.v20100508.impl.GetGroupPolicyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.GetInstanceProfileCall;
import com.amazon.webservices.auth.identity.v20100508.impl.GetLoginProfileCall;
import com.amazon.webservices.auth.identity.v20100508.impl.GetRoleCall;
import com.amazon.webservices.auth.identity.v20100508.impl.GetRolePolicyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.GetServerCertificateCall;
import com.amazon.webservices.auth.identity.v20100508.impl.GetUserCall;
import com.amazon.webservices.auth.identity.v20100508.impl.GetUserPolicyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ListAccessKeysCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ListAccountAliasesCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ListGroupPoliciesCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ListGroupsCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ListGroupsForUserCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ListInstanceProfilesCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ListInstanceProfilesForRoleCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ListMFADevicesCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ListRolePoliciesCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ListRolesCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ListServerCertificatesCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ListSigningCertificatesCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ListUserPoliciesCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ListUsersCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ListVirtualMFADevicesCall;
import com.amazon.webservices.auth.identity.v20100508.impl.PutGroupPolicyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.PutRolePolicyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.PutUserPolicyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.RemoveRoleFromInstanceProfileCall;
import com.amazon.webservices.auth.identity.v20100508.impl.RemoveUserFromGroupCall;
import com.amazon.webservices.auth.identity.v20100508.impl.ResyncMFADeviceCall;
import com.amazon.webservices.auth.identity.v20100508.impl.UpdateAccessKeyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.UpdateAccountPasswordPolicyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.UpdateAssumeRolePolicyCall;
import com.amazon.webservices.auth.identity.v20100508.impl.UpdateGroupCall;
import com.amazon.webservices.auth.identity.v20100508.impl.UpdateLoginProfileCall;
import com.amazon.webservices.auth.identity.v20100508.impl.UpdateServerCertificateCall;
import com.amazon.webservices.auth.identity.v20100508.impl.UpdateSigningCertificateCall;
import com.amazon.webservices.auth.identity.v20100508.impl.UpdateUserCall;
import com.amazon.webservices.auth.identity.v20100508.impl.UploadServerCertificateCall;
import com.amazon.webservices.auth.identity.v20100508.impl.UploadSigningCertificateCall;

/**
 * Service client for the 'AWSIdentityManagementV20100508' service.
 */
@Service("AWSIdentityManagementV20100508")
public interface AWSIdentityManagementV20100508Client extends Client {

    /**
     * Create new DeleteAccountAliasCall
     * 
     * @return a new DeleteAccountAliasCall
     */
    public DeleteAccountAliasCall newDeleteAccountAliasCall();


    /**
     * Create new ListGroupsCall
     * 
     * @return a new ListGroupsCall
     */
    public ListGroupsCall newListGroupsCall();


    /**
     * Create new DeleteAccessKeyCall
     * 
     * @return a new DeleteAccessKeyCall
     */
    public DeleteAccessKeyCall newDeleteAccessKeyCall();


    /**
     * Create new DeleteVirtualMFADeviceCall
     * 
     * @return a new DeleteVirtualMFADeviceCall
     */
    public DeleteVirtualMFADeviceCall newDeleteVirtualMFADeviceCall();


    /**
     * Create new DeleteUserPolicyCall
     * 
     * @return a new DeleteUserPolicyCall
     */
    public DeleteUserPolicyCall newDeleteUserPolicyCall();


    /**
     * Create new PutUserPolicyCall
     * 
     * @return a new PutUserPolicyCall
     */
    public PutUserPolicyCall newPutUserPolicyCall();


    /**
     * Create new ListServerCertificatesCall
     * 
     * @return a new ListServerCertificatesCall
     */
    public ListServerCertificatesCall newListServerCertificatesCall();


    /**
     * Create new GetUserPolicyCall
     * 
     * @return a new GetUserPolicyCall
     */
    public GetUserPolicyCall newGetUserPolicyCall();


    /**
     * Create new UpdateServerCertificateCall
     * 
     * @return a new UpdateServerCertificateCall
     */
    public UpdateServerCertificateCall newUpdateServerCertificateCall();


    /**
     * Create new UpdateUserCall
     * 
     * @return a new UpdateUserCall
     */
    public UpdateUserCall newUpdateUserCall();


    /**
     * Create new PutRolePolicyCall
     * 
     * @return a new PutRolePolicyCall
     */
    public PutRolePolicyCall newPutRolePolicyCall();


    /**
     * Create new UpdateSigningCertificateCall
     * 
     * @return a new UpdateSigningCertificateCall
     */
    public UpdateSigningCertificateCall newUpdateSigningCertificateCall();


    /**
     * Create new DeleteGroupPolicyCall
     * 
     * @return a new DeleteGroupPolicyCall
     */
    public DeleteGroupPolicyCall newDeleteGroupPolicyCall();


    /**
     * Create new ListUsersCall
     * 
     * @return a new ListUsersCall
     */
    public ListUsersCall newListUsersCall();


    /**
     * Create new UpdateGroupCall
     * 
     * @return a new UpdateGroupCall
     */
    public UpdateGroupCall newUpdateGroupCall();


    /**
     * Create new CreateUserCall
     * 
     * @return a new CreateUserCall
     */
    public CreateUserCall newCreateUserCall();


    /**
     * Create new EnableMFADeviceCall
     * 
     * @return a new EnableMFADeviceCall
     */
    public EnableMFADeviceCall newEnableMFADeviceCall();


    /**
     * Create new DeleteAccountPasswordPolicyCall
     * 
     * @return a new DeleteAccountPasswordPolicyCall
     */
    public DeleteAccountPasswordPolicyCall newDeleteAccountPasswordPolicyCall();


    /**
     * Create new GetLoginProfileCall
     * 
     * @return a new GetLoginProfileCall
     */
    public GetLoginProfileCall newGetLoginProfileCall();


    /**
     * Create new UploadServerCertificateCall
     * 
     * @return a new UploadServerCertificateCall
     */
    public UploadServerCertificateCall newUploadServerCertificateCall();


    /**
     * Create new CreateGroupCall
     * 
     * @return a new CreateGroupCall
     */
    public CreateGroupCall newCreateGroupCall();


    /**
     * Create new CreateAccountAliasCall
     * 
     * @return a new CreateAccountAliasCall
     */
    public CreateAccountAliasCall newCreateAccountAliasCall();


    /**
     * Create new DeleteUserCall
     * 
     * @return a new DeleteUserCall
     */
    public DeleteUserCall newDeleteUserCall();


    /**
     * Create new DeactivateMFADeviceCall
     * 
     * @return a new DeactivateMFADeviceCall
     */
    public DeactivateMFADeviceCall newDeactivateMFADeviceCall();


    /**
     * Create new RemoveUserFromGroupCall
     * 
     * @return a new RemoveUserFromGroupCall
     */
    public RemoveUserFromGroupCall newRemoveUserFromGroupCall();


    /**
     * Create new DeleteRoleCall
     * 
     * @return a new DeleteRoleCall
     */
    public DeleteRoleCall newDeleteRoleCall();


    /**
     * Create new DeleteServerCertificateCall
     * 
     * @return a new DeleteServerCertificateCall
     */
    public DeleteServerCertificateCall newDeleteServerCertificateCall();


    /**
     * Create new CreateAccessKeyCall
     * 
     * @return a new CreateAccessKeyCall
     */
    public CreateAccessKeyCall newCreateAccessKeyCall();


    /**
     * Create new GetUserCall
     * 
     * @return a new GetUserCall
     */
    public GetUserCall newGetUserCall();


    /**
     * Create new ResyncMFADeviceCall
     * 
     * @return a new ResyncMFADeviceCall
     */
    public ResyncMFADeviceCall newResyncMFADeviceCall();


    /**
     * Create new ListMFADevicesCall
     * 
     * @return a new ListMFADevicesCall
     */
    public ListMFADevicesCall newListMFADevicesCall();


    /**
     * Create new CreateVirtualMFADeviceCall
     * 
     * @return a new CreateVirtualMFADeviceCall
     */
    public CreateVirtualMFADeviceCall newCreateVirtualMFADeviceCall();


    /**
     * Create new ListInstanceProfilesCall
     * 
     * @return a new ListInstanceProfilesCall
     */
    public ListInstanceProfilesCall newListInstanceProfilesCall();


    /**
     * Create new UpdateAccessKeyCall
     * 
     * @return a new UpdateAccessKeyCall
     */
    public UpdateAccessKeyCall newUpdateAccessKeyCall();


    /**
     * Create new AddUserToGroupCall
     * 
     * @return a new AddUserToGroupCall
     */
    public AddUserToGroupCall newAddUserToGroupCall();


    /**
     * Create new GetGroupCall
     * 
     * @return a new GetGroupCall
     */
    public GetGroupCall newGetGroupCall();


    /**
     * Create new ListAccountAliasesCall
     * 
     * @return a new ListAccountAliasesCall
     */
    public ListAccountAliasesCall newListAccountAliasesCall();


    /**
     * Create new DeleteGroupCall
     * 
     * @return a new DeleteGroupCall
     */
    public DeleteGroupCall newDeleteGroupCall();


    /**
     * Create new GetRoleCall
     * 
     * @return a new GetRoleCall
     */
    public GetRoleCall newGetRoleCall();


    /**
     * Create new ListRolePoliciesCall
     * 
     * @return a new ListRolePoliciesCall
     */
    public ListRolePoliciesCall newListRolePoliciesCall();


    /**
     * Create new ListSigningCertificatesCall
     * 
     * @return a new ListSigningCertificatesCall
     */
    public ListSigningCertificatesCall newListSigningCertificatesCall();


    /**
     * Create new UploadSigningCertificateCall
     * 
     * @return a new UploadSigningCertificateCall
     */
    public UploadSigningCertificateCall newUploadSigningCertificateCall();


    /**
     * Create new DeleteInstanceProfileCall
     * 
     * @return a new DeleteInstanceProfileCall
     */
    public DeleteInstanceProfileCall newDeleteInstanceProfileCall();


    /**
     * Create new CreateRoleCall
     * 
     * @return a new CreateRoleCall
     */
    public CreateRoleCall newCreateRoleCall();


    /**
     * Create new UpdateLoginProfileCall
     * 
     * @return a new UpdateLoginProfileCall
     */
    public UpdateLoginProfileCall newUpdateLoginProfileCall();


    /**
     * Create new DeleteLoginProfileCall
     * 
     * @return a new DeleteLoginProfileCall
     */
    public DeleteLoginProfileCall newDeleteLoginProfileCall();


    /**
     * Create new ChangePasswordCall
     * 
     * @return a new ChangePasswordCall
     */
    public ChangePasswordCall newChangePasswordCall();


    /**
     * Create new GetServerCertificateCall
     * 
     * @return a new GetServerCertificateCall
     */
    public GetServerCertificateCall newGetServerCertificateCall();


    /**
     * Create new PutGroupPolicyCall
     * 
     * @return a new PutGroupPolicyCall
     */
    public PutGroupPolicyCall newPutGroupPolicyCall();


    /**
     * Create new DeleteSigningCertificateCall
     * 
     * @return a new DeleteSigningCertificateCall
     */
    public DeleteSigningCertificateCall newDeleteSigningCertificateCall();


    /**
     * Create new ListUserPoliciesCall
     * 
     * @return a new ListUserPoliciesCall
     */
    public ListUserPoliciesCall newListUserPoliciesCall();


    /**
     * Create new ListAccessKeysCall
     * 
     * @return a new ListAccessKeysCall
     */
    public ListAccessKeysCall newListAccessKeysCall();


    /**
     * Create new ListGroupsForUserCall
     * 
     * @return a new ListGroupsForUserCall
     */
    public ListGroupsForUserCall newListGroupsForUserCall();


    /**
     * Create new AddRoleToInstanceProfileCall
     * 
     * @return a new AddRoleToInstanceProfileCall
     */
    public AddRoleToInstanceProfileCall newAddRoleToInstanceProfileCall();


    /**
     * Create new GetGroupPolicyCall
     * 
     * @return a new GetGroupPolicyCall
     */
    public GetGroupPolicyCall newGetGroupPolicyCall();


    /**
     * Create new GetRolePolicyCall
     * 
     * @return a new GetRolePolicyCall
     */
    public GetRolePolicyCall newGetRolePolicyCall();


    /**
     * Create new ListInstanceProfilesForRoleCall
     * 
     * @return a new ListInstanceProfilesForRoleCall
     */
    public ListInstanceProfilesForRoleCall newListInstanceProfilesForRoleCall();


    /**
     * Create new ListVirtualMFADevicesCall
     * 
     * @return a new ListVirtualMFADevicesCall
     */
    public ListVirtualMFADevicesCall newListVirtualMFADevicesCall();


    /**
     * Create new DeleteRolePolicyCall
     * 
     * @return a new DeleteRolePolicyCall
     */
    public DeleteRolePolicyCall newDeleteRolePolicyCall();


    /**
     * Create new CreateInstanceProfileCall
     * 
     * @return a new CreateInstanceProfileCall
     */
    public CreateInstanceProfileCall newCreateInstanceProfileCall();


    /**
     * Create new ListGroupPoliciesCall
     * 
     * @return a new ListGroupPoliciesCall
     */
    public ListGroupPoliciesCall newListGroupPoliciesCall();


    /**
     * Create new CreateLoginProfileCall
     * 
     * @return a new CreateLoginProfileCall
     */
    public CreateLoginProfileCall newCreateLoginProfileCall();


    /**
     * Create new RemoveRoleFromInstanceProfileCall
     * 
     * @return a new RemoveRoleFromInstanceProfileCall
     */
    public RemoveRoleFromInstanceProfileCall newRemoveRoleFromInstanceProfileCall();


    /**
     * Create new UpdateAccountPasswordPolicyCall
     * 
     * @return a new UpdateAccountPasswordPolicyCall
     */
    public UpdateAccountPasswordPolicyCall newUpdateAccountPasswordPolicyCall();


    /**
     * Create new UpdateAssumeRolePolicyCall
     * 
     * @return a new UpdateAssumeRolePolicyCall
     */
    public UpdateAssumeRolePolicyCall newUpdateAssumeRolePolicyCall();


    /**
     * Create new GetInstanceProfileCall
     * 
     * @return a new GetInstanceProfileCall
     */
    public GetInstanceProfileCall newGetInstanceProfileCall();


    /**
     * Create new ListRolesCall
     * 
     * @return a new ListRolesCall
     */
    public ListRolesCall newListRolesCall();


    /**
     * Create new GetAccountSummaryCall
     * 
     * @return a new GetAccountSummaryCall
     */
    public GetAccountSummaryCall newGetAccountSummaryCall();


    /**
     * Create new GetAccountPasswordPolicyCall
     * 
     * @return a new GetAccountPasswordPolicyCall
     */
    public GetAccountPasswordPolicyCall newGetAccountPasswordPolicyCall();


}
