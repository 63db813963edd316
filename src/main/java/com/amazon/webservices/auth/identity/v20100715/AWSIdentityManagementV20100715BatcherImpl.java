/*
 * Builds a batching client for the AWSIdentityManagementV20100715 service on top of a
 * caller-supplied Orchestrator. The constructor wraps that orchestrator in a single
 * BatchOrchestrator and uses one DispatcherFactory to create a Dispatcher for each of the 25
 * operations, keyed by service name and operation name. Each newXxxCall method hands the matching
 * dispatcher to a fresh call object, so every call made through this client goes to the same
 * batching orchestrator. startBatch and submitBatch bracket a unit of work on that shared
 * orchestrator. submitBatch reports any failure as InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100715;

import com.amazon.coral.client.BatchOrchestrator;
import com.amazon.coral.client.DefaultBatchSplitter;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.client.DispatcherFactory;
import com.amazon.coral.service.InternalFailure;
import com.amazon.coral.service.Orchestrator;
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
 * Implements the generated client interface, so each factory method here must match one declared
 * there. Adding or renaming an operation means keeping a field, its constructor assignment and its
 * newXxxCall method in step with the interface.
 */
public class AWSIdentityManagementV20100715BatcherImpl implements AWSIdentityManagementV20100715Client {

    /**
     * One dispatcher per operation, final and assigned exactly once in the constructor. Every call
     * object created for that operation reuses the same instance rather than getting its own.
     */
    private final Dispatcher uploadServerCertificateDispatcher;
    private final Dispatcher updateServerCertificateDispatcher;
    private final Dispatcher listInstanceIdentityProfilesDispatcher;
    private final Dispatcher listRolePoliciesDispatcher;
    private final Dispatcher listRolesDispatcher;
    private final Dispatcher getInstanceIdentityProfileDispatcher;
    private final Dispatcher removeInstanceSessionDispatcher;
    private final Dispatcher getServerCertificateDispatcher;
    private final Dispatcher listServerCertificatesDispatcher;
    private final Dispatcher deleteSSHPublicKeyDispatcher;
    private final Dispatcher deleteRolePolicyDispatcher;
    private final Dispatcher getRoleDispatcher;
    private final Dispatcher createInstanceIdentityProfileDispatcher;
    private final Dispatcher listSSHPublicKeysDispatcher;
    private final Dispatcher uploadSSHPublicKeyDispatcher;
    private final Dispatcher deleteServerCertificateDispatcher;
    private final Dispatcher listInstanceIdentityProfilesForRoleDispatcher;
    private final Dispatcher getRolePolicyDispatcher;
    private final Dispatcher addInstanceSessionDispatcher;
    private final Dispatcher putRolePolicyDispatcher;
    private final Dispatcher updateSSHPublicKeyDispatcher;
    private final Dispatcher updateAssumeRolePolicyDispatcher;
    private final Dispatcher createRoleDispatcher;
    private final Dispatcher deleteInstanceIdentityProfileDispatcher;
    private final Dispatcher deleteRoleDispatcher;

    /**
     * Shared by every dispatcher, through the factory, and by startBatch and submitBatch. Batch
     * state is therefore held here and spans all operations of this client, not one per operation.
     */
    private final BatchOrchestrator orchestrator;

    /**
     * The delegate is required and is the only external dependency. Everything else, including the
     * splitter, the factory and all dispatchers, is created here and owned by this instance.
     */
    public AWSIdentityManagementV20100715BatcherImpl(Orchestrator delegate) {
        // A null delegate is rejected before anything is built, with an IllegalArgumentException
        // that carries no message. Without this check the failure would surface later, inside the
        // BatchOrchestrator constructor or at call time.
        if (delegate == null) {
            throw new IllegalArgumentException();
        }

        // The splitter is given Integer.MAX_VALUE, the largest int, as its only argument. Whatever
        // bound it applies from that value is therefore as high as an int allows, and no smaller
        // limit is configured in this class.
        DefaultBatchSplitter splitter = new DefaultBatchSplitter(Integer.MAX_VALUE);
        orchestrator = new BatchOrchestrator(delegate, splitter);

        // The factory is built on the batching orchestrator, not on the raw delegate. Dispatchers
        // created from it therefore go through batching, and pointing the factory at the delegate
        // instead would bypass startBatch and submitBatch.
        DispatcherFactory dispatcherFactory =
            new DispatcherFactory(orchestrator);

            // Every dispatcher uses the same first argument, which matches the @Service value on
            // the client interface, and its own operation name as the second. A mismatch in either
            // string is not detected here, because the factory only receives the two names.
            uploadServerCertificateDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "UploadServerCertificate");
            updateServerCertificateDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "UpdateServerCertificate");
            listInstanceIdentityProfilesDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "ListInstanceIdentityProfiles");
            listRolePoliciesDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "ListRolePolicies");
            listRolesDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "ListRoles");
            getInstanceIdentityProfileDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "GetInstanceIdentityProfile");
            removeInstanceSessionDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "RemoveInstanceSession");
            getServerCertificateDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "GetServerCertificate");
            listServerCertificatesDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "ListServerCertificates");
            deleteSSHPublicKeyDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "DeleteSSHPublicKey");
            deleteRolePolicyDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "DeleteRolePolicy");
            getRoleDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "GetRole");
            createInstanceIdentityProfileDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "CreateInstanceIdentityProfile");
            listSSHPublicKeysDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "ListSSHPublicKeys");
            uploadSSHPublicKeyDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "UploadSSHPublicKey");
            deleteServerCertificateDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "DeleteServerCertificate");
            listInstanceIdentityProfilesForRoleDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "ListInstanceIdentityProfilesForRole");
            getRolePolicyDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "GetRolePolicy");
            addInstanceSessionDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "AddInstanceSession");
            putRolePolicyDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "PutRolePolicy");
            updateSSHPublicKeyDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "UpdateSSHPublicKey");
            updateAssumeRolePolicyDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "UpdateAssumeRolePolicy");
            createRoleDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "CreateRole");
            deleteInstanceIdentityProfileDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "DeleteInstanceIdentityProfile");
            deleteRoleDispatcher =
                dispatcherFactory.newDispatcher(
                    "AWSIdentityManagementV20100715",
                    "DeleteRole");
    }

    /**
     * @see {@link #submitBatch()}
     */
    public void startBatch() {
        // Delegates directly to the shared orchestrator without validation. Calling it twice, or
        // without a later submitBatch, is handled entirely by BatchOrchestrator.
        orchestrator.startBatch();
    }

    /**
     * Operation methods called on the dispatcher and calls to this method
     * in between {@link #startBatch()} and {@link #submitBatch()} are 
     * contained in a unit of work and only the composite return value will
     * trigger actually calling the service.
     */
    public void submitBatch() {
        // Submits the work gathered since startBatch through the shared orchestrator. Callers see
        // only unchecked InternalFailure, never a checked exception.
        try {
            orchestrator.submitBatch();
        } catch (InterruptedException e) {
            // Re-sets the thread's interrupt flag, because by the InterruptedException convention
            // the flag is cleared when that exception is thrown. Code further up the stack can
            // then still see that the thread was interrupted even though the exception is wrapped.
            Thread.currentThread().interrupt();
            // Wraps the original InterruptedException as the cause so the stack trace is kept.
            // This happens after the interrupt flag is restored, so the flag is already set when
            // callers handle InternalFailure.
            throw new InternalFailure(e);
        } catch (Exception e) {
            // Wraps every other Exception, checked or runtime, including an InternalFailure
            // already thrown by the orchestrator, which becomes the cause of a new one. Errors are
            // not caught and propagate unchanged.
            throw new InternalFailure(e);
        }
    }
    
    
    
    /**
     * Each call returns a new call object, while the dispatcher it receives is shared. No field of
     * this class changes, so concurrent callers only share what the dispatcher and orchestrator
     * themselves hold.
     */
    public UploadServerCertificateCall newUploadServerCertificateCall(){
        return new UploadServerCertificateCall(
            this.uploadServerCertificateDispatcher);
    }

    public UpdateServerCertificateCall newUpdateServerCertificateCall(){
        return new UpdateServerCertificateCall(
            this.updateServerCertificateDispatcher);
    }

    /**
     * Same pattern as above: the call object is bound to the dispatcher registered under
     * ListInstanceIdentityProfiles. Swapping the field here would send the request under a
     * different operation name without any type error, because every field has the same Dispatcher
     * type.
     */
    public ListInstanceIdentityProfilesCall newListInstanceIdentityProfilesCall(){
        return new ListInstanceIdentityProfilesCall(
            this.listInstanceIdentityProfilesDispatcher);
    }

    public ListRolePoliciesCall newListRolePoliciesCall(){
        return new ListRolePoliciesCall(
            this.listRolePoliciesDispatcher);
    }

    public ListRolesCall newListRolesCall(){
        return new ListRolesCall(
            this.listRolesDispatcher);
    }

    public GetInstanceIdentityProfileCall newGetInstanceIdentityProfileCall(){
        return new GetInstanceIdentityProfileCall(
            this.getInstanceIdentityProfileDispatcher);
    }

    public RemoveInstanceSessionCall newRemoveInstanceSessionCall(){
        return new RemoveInstanceSessionCall(
            this.removeInstanceSessionDispatcher);
    }

    public GetServerCertificateCall newGetServerCertificateCall(){
        return new GetServerCertificateCall(
            this.getServerCertificateDispatcher);
    }

    public ListServerCertificatesCall newListServerCertificatesCall(){
        return new ListServerCertificatesCall(
            this.listServerCertificatesDispatcher);
    }

    public DeleteSSHPublicKeyCall newDeleteSSHPublicKeyCall(){
        return new DeleteSSHPublicKeyCall(
            this.deleteSSHPublicKeyDispatcher);
    }

    public DeleteRolePolicyCall newDeleteRolePolicyCall(){
        return new DeleteRolePolicyCall(
            this.deleteRolePolicyDispatcher);
    }

    public GetRoleCall newGetRoleCall(){
        return new GetRoleCall(
            this.getRoleDispatcher);
    }

    public CreateInstanceIdentityProfileCall newCreateInstanceIdentityProfileCall(){
        return new CreateInstanceIdentityProfileCall(
            this.createInstanceIdentityProfileDispatcher);
    }

    public ListSSHPublicKeysCall newListSSHPublicKeysCall(){
        return new ListSSHPublicKeysCall(
            this.listSSHPublicKeysDispatcher);
    }

    public UploadSSHPublicKeyCall newUploadSSHPublicKeyCall(){
        return new UploadSSHPublicKeyCall(
            this.uploadSSHPublicKeyDispatcher);
    }

    public DeleteServerCertificateCall newDeleteServerCertificateCall(){
        return new DeleteServerCertificateCall(
            this.deleteServerCertificateDispatcher);
    }

    /**
     * Uses the dispatcher for ListInstanceIdentityProfilesForRole, which is distinct from the
     * ListInstanceIdentityProfiles one despite the shared prefix. Confusing the two fields would
     * compile, because both have the same type.
     */
    public ListInstanceIdentityProfilesForRoleCall newListInstanceIdentityProfilesForRoleCall(){
        return new ListInstanceIdentityProfilesForRoleCall(
            this.listInstanceIdentityProfilesForRoleDispatcher);
    }

    public GetRolePolicyCall newGetRolePolicyCall(){
        return new GetRolePolicyCall(
            this.getRolePolicyDispatcher);
    }

    public AddInstanceSessionCall newAddInstanceSessionCall(){
        return new AddInstanceSessionCall(
            this.addInstanceSessionDispatcher);
    }

    public PutRolePolicyCall newPutRolePolicyCall(){
        return new PutRolePolicyCall(
            this.putRolePolicyDispatcher);
    }

    public UpdateSSHPublicKeyCall newUpdateSSHPublicKeyCall(){
        return new UpdateSSHPublicKeyCall(
            this.updateSSHPublicKeyDispatcher);
    }

    public UpdateAssumeRolePolicyCall newUpdateAssumeRolePolicyCall(){
        return new UpdateAssumeRolePolicyCall(
            this.updateAssumeRolePolicyDispatcher);
    }

    public CreateRoleCall newCreateRoleCall(){
        return new CreateRoleCall(
            this.createRoleDispatcher);
    }

    public DeleteInstanceIdentityProfileCall newDeleteInstanceIdentityProfileCall(){
        return new DeleteInstanceIdentityProfileCall(
            this.deleteInstanceIdentityProfileDispatcher);
    }

    /**
     * Last of the 25 factory methods; the count matches both the fields and the constructor
     * assignments. Calls made through the returned object join whatever batch is open on the
     * shared orchestrator at that time.
     */
    public DeleteRoleCall newDeleteRoleCall(){
        return new DeleteRoleCall(
            this.deleteRoleDispatcher);
    }

}
