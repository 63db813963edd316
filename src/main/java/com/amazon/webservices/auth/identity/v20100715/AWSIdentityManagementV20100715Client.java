package com.amazon.webservices.auth.identity.v20100715;

import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Client;
import com.amazon.webservices.auth.identity.v20100715.impl.AddInstanceSessionCall;
import com.amazon.webservices.auth.identity.v20100715.impl.CreateInstanceIdentityProfileCall;
import com.amazon.webservices.auth.identity.v20100715.impl.CreateRoleCall;
import com.amazon.webservices.auth.identity.v20100715.impl.DeleteInstanceIdentityProfileCall;
import com.amazon.webservices.auth.identity.v20100715.impl.DeleteRoleCall;
import com.amazon.webservices.auth.identity.v20100715.impl.DeleteRolePolicyCall;
import com.amazon.webservices.auth.identity.v20100715.impl.DeleteSSHPublicKeyCall;
import com.amazon.webservices.auth.identity.v20100715.impl.DeleteServerCertificateCall;
import com.amazon.webservices.auth.identity.v20100715.impl.GetInstanceIdentityProfileCall;
import com.amazon.webservices.auth.identity.v20100715.impl.GetRoleCall;
import com.amazon.webservices.auth.identity.v20100715.impl.GetRolePolicyCall;
import com.amazon.webservices.auth.identity.v20100715.impl.GetServerCertificateCall;
import com.amazon.webservices.auth.identity.v20100715.impl.ListInstanceIdentityProfilesCall;
import com.amazon.webservices.auth.identity.v20100715.impl.ListInstanceIdentityProfilesForRoleCall;
import com.amazon.webservices.auth.identity.v20100715.impl.ListRolePoliciesCall;
import com.amazon.webservices.auth.identity.v20100715.impl.ListRolesCall;
import com.amazon.webservices.auth.identity.v20100715.impl.ListSSHPublicKeysCall;
import com.amazon.webservices.auth.identity.v20100715.impl.ListServerCertificatesCall;
import com.amazon.webservices.auth.identity.v20100715.impl.PutRolePolicyCall;
import com.amazon.webservices.auth.identity.v20100715.impl.RemoveInstanceSessionCall;
import com.amazon.webservices.auth.identity.v20100715.impl.UpdateAssumeRolePolicyCall;
import com.amazon.webservices.auth.identity.v20100715.impl.UpdateSSHPublicKeyCall;
import com.amazon.webservices.auth.identity.v20100715.impl.UpdateServerCertificateCall;
import com.amazon.webservices.auth.identity.v20100715.impl.UploadSSHPublicKeyCall;
import com.amazon.webservices.auth.identity.v20100715.impl.UploadServerCertificateCall;

/**
 * The service name in this annotation must match the name the batcher passes to its dispatchers,
 * "AWSIdentityManagementV20100715", so both sides refer to the same service. The interface lists
 * one factory method per operation, and each returns a new Call object. Implementations are
 * expected to hand out a fresh instance on every call, so a caller can set up and send several
 * requests of the same operation without them sharing state. The set of operations here matches
 * the batcher's factory methods one for one. When an operation is added or removed, both files
 * need the matching change, or the two surfaces drift apart.
 */
@Service("AWSIdentityManagementV20100715")
public interface AWSIdentityManagementV20100715Client extends Client {

    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public UploadServerCertificateCall newUploadServerCertificateCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public UpdateServerCertificateCall newUpdateServerCertificateCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public ListInstanceIdentityProfilesCall newListInstanceIdentityProfilesCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public ListRolePoliciesCall newListRolePoliciesCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public ListRolesCall newListRolesCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public GetInstanceIdentityProfileCall newGetInstanceIdentityProfileCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public RemoveInstanceSessionCall newRemoveInstanceSessionCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public GetServerCertificateCall newGetServerCertificateCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public ListServerCertificatesCall newListServerCertificatesCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public DeleteSSHPublicKeyCall newDeleteSSHPublicKeyCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public DeleteRolePolicyCall newDeleteRolePolicyCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public GetRoleCall newGetRoleCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public CreateInstanceIdentityProfileCall newCreateInstanceIdentityProfileCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public ListSSHPublicKeysCall newListSSHPublicKeysCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public UploadSSHPublicKeyCall newUploadSSHPublicKeyCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public DeleteServerCertificateCall newDeleteServerCertificateCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public ListInstanceIdentityProfilesForRoleCall newListInstanceIdentityProfilesForRoleCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public GetRolePolicyCall newGetRolePolicyCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public AddInstanceSessionCall newAddInstanceSessionCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public PutRolePolicyCall newPutRolePolicyCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public UpdateSSHPublicKeyCall newUpdateSSHPublicKeyCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public UpdateAssumeRolePolicyCall newUpdateAssumeRolePolicyCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public CreateRoleCall newCreateRoleCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public DeleteInstanceIdentityProfileCall newDeleteInstanceIdentityProfileCall();
    /**
     * Creates a new call instance from this client.
     * @return new instance for making a call.
     */
    public DeleteRoleCall newDeleteRoleCall();
}
