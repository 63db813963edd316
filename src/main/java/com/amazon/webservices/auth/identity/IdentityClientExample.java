/*
 * Takes the identity client library through a short session against one in-memory
 * IdentityServiceStandIn instance. That single service object backs both the synchronous user
 * client and the batched role client. The user calls run one at a time and print each result. The
 * role calls are queued between startBatch and submitBatch, and their futures are read after
 * submitBatch.
 */
package com.amazon.webservices.auth.identity;

import com.amazon.webservices.auth.identity.v20100508.AWSIdentityManagementV20100508ClientImpl;
import com.amazon.webservices.auth.identity.v20100508.CreateUserRequest;
import com.amazon.webservices.auth.identity.v20100508.GetUserRequest;
import com.amazon.webservices.auth.identity.v20100508.ListUsersRequest;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100508.User;
import com.amazon.webservices.auth.identity.v20100715.AWSIdentityManagementV20100715BatcherImpl;
import com.amazon.webservices.auth.identity.v20100715.CreateRoleRequest;
import com.amazon.webservices.auth.identity.v20100715.CreateRoleResponse;
import com.amazon.webservices.auth.identity.v20100715.GetRoleRequest;
import com.amazon.webservices.auth.identity.v20100715.GetRoleResponse;

import java.util.concurrent.Future;

import stubs.iam.IdentityServiceStandIn;

/**
 * Runs the client library against the in-memory identity-service stand-in: creates a user (named
 * by the first argument, "alice" if none), reads it back, lists users, asks for an unknown user,
 * then batches two async role calls.
 */
public class IdentityClientExample {
    public static void main(final String[] args) throws Exception {
        // Every name below comes from this one: the missing user is "no-such-" plus it, and the
        // role is it plus "-role".
        final String userName = args.length > 0 ? args[0] : "alice";
        final IdentityServiceStandIn service = new IdentityServiceStandIn();
        final AWSIdentityManagementV20100508ClientImpl client = new AWSIdentityManagementV20100508ClientImpl(service);

        final CreateUserRequest create = new CreateUserRequest();
        create.setUserName(userName);
        create.setPath("/example/");
        // Each operation gets a new call object from the client, and its call method sends the
        // request and returns the response.
        System.out.println("created: " + describe(client.newCreateUserCall().call(create).getUser()));

        final GetUserRequest get = new GetUserRequest();
        get.setUserName(userName);
        System.out.println("read back: " + describe(client.newGetUserCall().call(get).getUser()));

        for (final User user : client.newListUsersCall().call(new ListUsersRequest()).getUsers()) {
            System.out.println("listed: " + user.getUserName());
        }

        // The same request object is reused, so renaming it after the first lookup makes this call
        // ask for a user that was never created.
        get.setUserName("no-such-" + userName);
        try {
            client.newGetUserCall().call(get);
        } catch (final NoSuchEntityException e) {
            System.out.println("unknown user: NoSuchEntityException: " + e.getMessage());
        }

        final AWSIdentityManagementV20100715BatcherImpl batcher = new AWSIdentityManagementV20100715BatcherImpl(service);
        final CreateRoleRequest createRole = new CreateRoleRequest();
        createRole.setRoleName(userName + "-role");
        createRole.setAssumeRolePolicyDocument("{\"Statement\":[]}");
        final GetRoleRequest getRole = new GetRoleRequest();
        // The read names the role the create asks for, and both calls go into the same batch.
        getRole.setRoleName(createRole.getRoleName());
        batcher.startBatch();
        final Future<CreateRoleResponse> created = batcher.newCreateRoleCall().callAsync(createRole);
        final Future<GetRoleResponse> read = batcher.newGetRoleCall().callAsync(getRole);
        // This is printed before submitBatch, so it shows whether either future finished while the
        // calls were only queued.
        System.out.println("batch queued, replies done: " + (created.isDone() || read.isDone()));
        batcher.submitBatch();
        // get() blocks until each reply is in; an error in a batched call would come out here as
        // an ExecutionException.
        System.out.println("batch created role: " + created.get().getRole().getArn());
        System.out.println("batch read role: " + read.get().getRole().getRoleName());
    }

    private static String describe(final User user) {
        return user.getUserName() + " " + user.getUserId() + " " + user.getArn();
    }
}
