/*
 * Tests the generated identity-management clients against IdentityServiceStandIn running
 * in-process. Covered are blocking, async and envelope calls, a declared exception, and two
 * batching paths: the generated batcher, and a BatchOrchestrator with a size-2 splitter. JUnit
 * creates a new instance for each test, so every test gets a fresh service, an empty chunks list
 * and the user "alice" from @Before. recorder wraps the service and records the size of each
 * request list it passes on, so chunks shows how a batch was split.
 */
package com.amazon.webservices.auth.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.coral.client.BatchOrchestrator;
import com.amazon.coral.client.DefaultBatchSplitter;
import com.amazon.coral.client.DispatcherFactory;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Orchestrator;
import com.amazon.webservices.auth.identity.v20100508.AWSIdentityManagementV20100508ClientImpl;
import com.amazon.webservices.auth.identity.v20100508.CreateUserRequest;
import com.amazon.webservices.auth.identity.v20100508.GetUserRequest;
import com.amazon.webservices.auth.identity.v20100508.GetUserResponse;
import com.amazon.webservices.auth.identity.v20100508.ListUsersRequest;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100508.impl.ListUsersCall;
import com.amazon.webservices.auth.identity.v20100715.AWSIdentityManagementV20100715BatcherImpl;
import com.amazon.webservices.auth.identity.v20100715.CreateRoleRequest;
import com.amazon.webservices.auth.identity.v20100715.CreateRoleResponse;
import com.amazon.webservices.auth.identity.v20100715.GetRoleRequest;
import com.amazon.webservices.auth.identity.v20100715.GetRoleResponse;
import com.amazon.webservices.auth.identity.v20100715.impl.CreateRoleCall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Test;

import stubs.iam.IdentityServiceStandIn;

public class IdentityClientTest {
    private final IdentityServiceStandIn service = new IdentityServiceStandIn();
    private final List<Integer> chunks = new ArrayList<>();
    /**
     * Appends the size of each request list, then hands the list to the service, so chunks lists
     * batch sizes in the order they were sent.
     */
    private final Orchestrator recorder = requests -> {
        chunks.add(requests.size());
        return service.orchestrate(requests);
    };
    /**
     * This client calls the service directly rather than through recorder, so its calls add
     * nothing to chunks.
     */
    private final AWSIdentityManagementV20100508ClientImpl client = new AWSIdentityManagementV20100508ClientImpl(service);

    @Before
    public void createUser() throws Exception {
        final CreateUserRequest create = new CreateUserRequest();
        create.setUserName("alice");
        client.newCreateUserCall().call(create);
    }

    private static GetUserRequest getUser(final String name) {
        final GetUserRequest get = new GetUserRequest();
        get.setUserName(name);
        return get;
    }

    @Test
    public void blockingCallReturnsTheResponse() throws Exception {
        // The blocking call returns the response itself; here it is the ARN the service gives
        // alice.
        assertEquals("arn:aws:iam::123456789012:user/alice", client.newGetUserCall().call(getUser("alice")).getUser().getArn());
    }

    @Test
    public void asyncCallReturnsAFutureOfTheResponse() throws Exception {
        final Future<GetUserResponse> reply = client.newGetUserCall().callAsync(getUser("alice"));
        assertEquals("alice", reply.get().getUser().getUserName());
    }

    @Test
    public void envelopeCallReturnsTheReplyEnvelope() throws Exception {
        // The reply envelope names the operation "GetUser" and carries the response as its body.
        final Envelope reply = client.newGetUserCall().callEnvelope(new Envelope(getUser("alice")));
        assertEquals("GetUser", reply.getOperation());
        assertEquals("alice", ((GetUserResponse) reply.getBody()).getUser().getUserName());
    }

    @Test(expected = NoSuchEntityException.class)
    public void declaredExceptionComesOutAsItself() throws Exception {
        // An unknown user comes back as the declared NoSuchEntityException rather than wrapped in
        // another exception.
        client.newGetUserCall().call(getUser("bob"));
    }

    @Test
    public void batchHoldsAsyncCallsUntilSubmitted() throws Exception {
        final AWSIdentityManagementV20100715BatcherImpl batcher = new AWSIdentityManagementV20100715BatcherImpl(recorder);
        batcher.startBatch();
        final Future<CreateRoleResponse> created = batcher.newCreateRoleCall().callAsync(createRole("r1"));
        final Future<GetRoleResponse> read = batcher.newGetRoleCall().callAsync(getRole("r1"));
        // While a batch is open, async calls are held, so neither future is done.
        assertFalse(created.isDone() || read.isDone());
        batcher.submitBatch();
        // Both held calls went to the service in a single list of two.
        assertEquals(Arrays.asList(2), chunks);
        // The read was queued second and sees the role the first call created, so both futures
        // hold the same role ID.
        assertEquals(created.get().getRole().getRoleId(), read.get().getRole().getRoleId());
    }

    @Test
    public void batchIsSentInChunksOfTheSplitterSize() throws Exception {
        // A splitter of size 2 sends three queued calls as a list of two followed by a list of
        // one.
        final BatchOrchestrator batch = new BatchOrchestrator(recorder, new DefaultBatchSplitter(2));
        final DispatcherFactory factory = new DispatcherFactory(batch);
        batch.startBatch();
        final List<Future<CreateRoleResponse>> replies = new ArrayList<>();
        for (final String name : Arrays.asList("r1", "r2", "r3")) {
            // Each call gets a dispatcher made for the named service and operation, so it goes
            // through the batch.
            replies.add(new CreateRoleCall(factory.newDispatcher("AWSIdentityManagementV20100715", "CreateRole")).callAsync(createRole(name)));
        }
        batch.submitBatch();
        assertEquals(Arrays.asList(2, 1), chunks);
        // A reply that arrived in the second chunk still completes its own future.
        assertEquals("r3", replies.get(2).get().getRole().getRoleName());
    }

    @Test(expected = IllegalStateException.class)
    public void callWithoutDispatcherThrowsIllegalStateException() throws Exception {
        // A call built without a dispatcher has nothing to send through and throws
        // IllegalStateException.
        new ListUsersCall().call(new ListUsersRequest());
    }

    private static CreateRoleRequest createRole(final String name) {
        final CreateRoleRequest create = new CreateRoleRequest();
        create.setRoleName(name);
        return create;
    }

    private static GetRoleRequest getRole(final String name) {
        final GetRoleRequest get = new GetRoleRequest();
        get.setRoleName(name);
        return get;
    }
}
