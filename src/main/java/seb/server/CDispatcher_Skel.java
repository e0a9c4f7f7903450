/*
 * Receives incoming remote calls for a CDispatcher object and runs the matching method on it.
 * dispatch first settles an operation number. A negative number is resolved by comparing the
 * method hash with one constant per method. A non-negative number is accepted only when the hash
 * equals interfaceHash. The switch then reads that method's arguments from the call's input stream
 * in signature order, releases the input stream, invokes the method on the target and writes its
 * single result to the result stream. The operations table lists the same methods at the same
 * positions as the switch cases, and getOperations hands out a copy of that table.
 */
package seb.server;

import java.io.IOException;
import java.io.ObjectInput;
import java.util.Date;
import java.util.Vector;

import lm.crm.types.CustomerListItem;
import lm.crm.types.CustomerLogListItem;
import lm.crm.types.MessageListItem;
import lm.crm.types.OrderListItem;
import lm.crm.types.ProductListItem;
import lm.crm.types.WorkFlowLogListItem;
import lm.html.types.DocumentListItem;
import lm.types.HTMLTemplateListItem;
import lm.types.HotSearchListItem;
import lm.types.SearchListItem;

import seb.types.CUser;
import seb.types.CUserSignature;
import seb.types.Request;

/**
 * Holds no per-call state, only two static constants, so one instance can serve every call. The
 * target object is not stored; it arrives with each call as the remote argument of dispatch.
 */
public final class CDispatcher_Skel implements java.rmi.server.Skeleton {
    /**
     * Signatures of the 47 remote methods, where each entry's index is the operation number
     * handled by the case with that number: index 0 is SearchCustomerByCriteria and case 0 calls
     * it, index 19 is getUser, index 46 is updateWorkFlowStatus. Entries run in character order,
     * so the uppercase SearchCustomerByCriteria sorts before every lowercase name. Inserting a
     * method shifts the index of every entry after it, so the switch cases and the hash-to-number
     * mapping in dispatch have to be renumbered to match.
     */
    private static final java.rmi.server.Operation[] operations = {new java.rmi.server.Operation("seb.types.Request SearchCustomerByCriteria(java.lang.String, int)"), new java.rmi.server.Operation("seb.types.Request addUser(seb.types.CUser)"), new java.rmi.server.Operation("seb.types.Request amendOrder(lm.crm.types.OrderListItem)"), new java.rmi.server.Operation("seb.types.Request cmdSend(java.lang.String)"), new java.rmi.server.Operation("seb.types.Request createCustomerCode(java.lang.String, java.lang.String)"), new java.rmi.server.Operation("seb.types.Request createNewWorkbook(java.lang.String)"), new java.rmi.server.Operation("seb.types.Request deleteCustomerInfos(java.util.Vector)"), new java.rmi.server.Operation("seb.types.Request deleteCustomerLog(java.lang.String)"), new java.rmi.server.Operation("seb.types.Request deleteUser(java.lang.String)"), new java.rmi.server.Operation("seb.types.Request getCustomerDetail(java.lang.String)"), new java.rmi.server.Operation("seb.types.Request getCustomerDiscount(lm.types.SearchListItem)"), new java.rmi.server.Operation("seb.types.Request getCustomerHistory(java.lang.String)"), new java.rmi.server.Operation("seb.types.Request getCustomerLog(java.lang.String)"), new java.rmi.server.Operation("seb.types.Request getDocument(lm.html.types.DocumentListItem)"), new java.rmi.server.Operation("seb.types.Request getHTMLTemplate(java.lang.String)"), new java.rmi.server.Operation("seb.types.Request getNewOrder_Num()"), new java.rmi.server.Operation("seb.types.Request getOrderInfo(lm.crm.types.OrderListItem)"), new java.rmi.server.Operation("seb.types.Request getOrderListByOrderDate(java.util.Date, java.lang.String, java.lang.String)"), new java.rmi.server.Operation("seb.types.Request getRecentMessageList()"), new java.rmi.server.Operation("seb.types.CUserSignature getUser()"), new java.rmi.server.Operation("seb.types.Request getUserList()"), new java.rmi.server.Operation("seb.types.Request getUserWorkbooks(java.lang.String)"), new java.rmi.server.Operation("seb.types.Request modifyUser(seb.types.CUser)"), new java.rmi.server.Operation("seb.types.Request orderHotSearch(lm.types.HotSearchListItem)"), new java.rmi.server.Operation("seb.types.Request orderMsgHotSearch(lm.types.HotSearchListItem)"), new java.rmi.server.Operation("seb.types.Request printOrder(java.util.Vector)"), new java.rmi.server.Operation("seb.types.Request productHotSearch(lm.types.HotSearchListItem)"), new java.rmi.server.Operation("seb.types.Request renewHeartBeatLease()"), new java.rmi.server.Operation("seb.types.Request saveCustomerInfo(lm.crm.types.CustomerListItem)"), new java.rmi.server.Operation("seb.types.Request saveCustomerLog(lm.crm.types.CustomerLogListItem)"), new java.rmi.server.Operation("seb.types.Request saveDocument(lm.html.types.DocumentListItem)"), new java.rmi.server.Operation("seb.types.Request saveHTMLTemplate(lm.types.HTMLTemplateListItem)"), new java.rmi.server.Operation("seb.types.Request saveMessageCode(lm.crm.types.MessageListItem)"), new java.rmi.server.Operation("seb.types.Request saveOrderInfo(lm.crm.types.OrderListItem)"), new java.rmi.server.Operation("seb.types.Request saveOrderMessage(lm.crm.types.MessageListItem)"), new java.rmi.server.Operation("seb.types.Request saveProductCode(lm.crm.types.ProductListItem)"), new java.rmi.server.Operation("seb.types.Request saveTechDocument(lm.html.types.DocumentListItem)"), new java.rmi.server.Operation("seb.types.Request saveUserPermission(java.lang.String, java.lang.String)"), new java.rmi.server.Operation("seb.types.Request searchCustomerInfo(lm.crm.types.CustomerListItem)"), new java.rmi.server.Operation("seb.types.Request searchDocument(lm.html.types.DocumentListItem)"), new java.rmi.server.Operation("seb.types.Request searchLMUser(java.lang.String)"), new java.rmi.server.Operation("seb.types.Request searchMessageCode(lm.types.SearchListItem)"), new java.rmi.server.Operation("seb.types.Request searchOrderListByCriteria(java.util.Date, java.lang.String)"), new java.rmi.server.Operation("seb.types.Request searchProductCode(lm.types.SearchListItem)"), new java.rmi.server.Operation("seb.types.Request searchTechDocument()"), new java.rmi.server.Operation("seb.types.Request splitOrder(lm.crm.types.OrderListItem, java.lang.String)"), new java.rmi.server.Operation("seb.types.Request updateWorkFlowStatus(lm.crm.types.WorkFlowLogListItem)")};
    /**
     * Checked only when the caller sends a non-negative operation number. A caller built against a
     * different method set then gets SkeletonMismatchException instead of silently running
     * whichever method happens to sit at that index.
     */
    private static final long interfaceHash = -6740821739252355601L;

    /**
     * Runs one remote call from start to finish: settle the operation number, cast the target,
     * unmarshal the arguments, invoke, marshal the result. Arguments are fully read before the
     * target method runs, so an unreadable argument stops the call before any server work is done.
     * Exceptions thrown by the dispatcher method itself are not caught anywhere in this method and
     * propagate out of dispatch as thrown.
     */
    @Override
    public void dispatch(java.rmi.Remote remote, java.rmi.server.RemoteCall call, int opnum, long hash) throws Exception {
        // a negative operation number means the method is identified by its hash
        if (opnum < 0) {
            // Each constant maps to the position of its method in operations; the first constant
            // gives opnum 0, which case 0 handles as SearchCustomerByCriteria. The tests run top
            // to bottom and stop at the first equal hash, so the order of the chain only affects
            // speed, not the result.
            if (hash == -2595071371744007589L) {
                opnum = 0;
            } else if (hash == 8552617873191438449L) {
                opnum = 1;
            } else if (hash == 3703943943447911712L) {
                opnum = 2;
            } else if (hash == 2729850110521949200L) {
                opnum = 3;
            } else if (hash == 8436738665730290562L) {
                opnum = 4;
            } else if (hash == 9037374675751150437L) {
                opnum = 5;
            } else if (hash == -1343570625304569741L) {
                opnum = 6;
            } else if (hash == 4892132963016764868L) {
                opnum = 7;
            } else if (hash == -7421304231641542206L) {
                opnum = 8;
            } else if (hash == 8838698315833368929L) {
                opnum = 9;
            } else if (hash == -7053449101962692448L) {
                opnum = 10;
            } else if (hash == 4713464757194136403L) {
                opnum = 11;
            } else if (hash == -3950074819239349328L) {
                opnum = 12;
            } else if (hash == -1649500274516385620L) {
                opnum = 13;
            } else if (hash == -9028918448529407919L) {
                opnum = 14;
            } else if (hash == 1796943706174626859L) {
                opnum = 15;
            } else if (hash == -2340142736532524659L) {
                opnum = 16;
            } else if (hash == 6566616705742660203L) {
                opnum = 17;
            } else if (hash == 4957868299451164915L) {
                opnum = 18;
            } else if (hash == -2994463089073496625L) {
                // opnum 19 is getUser, the one method in the table whose result type is
                // CUserSignature instead of Request.
                opnum = 19;
            } else if (hash == -1763675038642417786L) {
                opnum = 20;
            } else if (hash == 651878285052024852L) {
                opnum = 21;
            } else if (hash == 8699445441209713831L) {
                opnum = 22;
            } else if (hash == 8990768944729989564L) {
                opnum = 23;
            } else if (hash == 6610970333700689337L) {
                opnum = 24;
            } else if (hash == -5850139820359632117L) {
                opnum = 25;
            } else if (hash == -4664007578526448073L) {
                opnum = 26;
            } else if (hash == -6260882276182080152L) {
                // opnum 27 is renewHeartBeatLease, one of the six methods that take no arguments.
                opnum = 27;
            } else if (hash == 6837472682495808282L) {
                opnum = 28;
            } else if (hash == 6257545168750896512L) {
                opnum = 29;
            } else if (hash == 9022318494669644151L) {
                opnum = 30;
            } else if (hash == -8761404769465042922L) {
                opnum = 31;
            } else if (hash == 1801621894829530040L) {
                opnum = 32;
            } else if (hash == -8598499021679265118L) {
                opnum = 33;
            } else if (hash == -3966259611790306268L) {
                opnum = 34;
            } else if (hash == -5327311978854323821L) {
                opnum = 35;
            } else if (hash == -863956499304273473L) {
                opnum = 36;
            } else if (hash == 1623454537559737519L) {
                opnum = 37;
            } else if (hash == 5007969629692854380L) {
                opnum = 38;
            } else if (hash == 2211841732970835598L) {
                opnum = 39;
            } else if (hash == 2147114696553823673L) {
                opnum = 40;
            } else if (hash == 2559653838989143010L) {
                opnum = 41;
            } else if (hash == -471991378411007469L) {
                opnum = 42;
            } else if (hash == 5619930413571129423L) {
                opnum = 43;
            } else if (hash == -7095654693783156719L) {
                // opnum 44 is searchTechDocument, the last of the parameterless methods in table
                // order.
                opnum = 44;
            } else if (hash == 3727862402821543109L) {
                opnum = 45;
            } else {
                // The final method is matched with an inverted test. Any hash that equalled none
                // of the earlier constants and is not this one throws here, so an unknown hash
                // never reaches the switch with a stale negative opnum.
                if (hash != 4947751607876652568L) {
                    // Thrown before any argument is read, so the caller learns the method could
                    // not be identified without the input stream having been touched.
                    throw new java.rmi.UnmarshalException("invalid method hash");
                }
                // updateWorkFlowStatus, the last entry of operations and the last case of the
                // switch.
                opnum = 46;
            }
        } else if (hash != interfaceHash) {
            // Reported as a skeleton mismatch rather than an unmarshalling error, because the
            // operation number was readable but belongs to a different method set.
            throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
        }
        // Cast once for all cases. A target of another type throws ClassCastException here, after
        // the hash checks and before any argument is read.
        CDispatcher dispatcher = (CDispatcher) remote;
        // Every case follows the same order: read arguments in a try, release the input stream in
        // finally so it is freed on success and on failure, call the method, then write the result
        // with getResultStream(true), which marks a normal return, and return. Only IOException
        // and ClassNotFoundException are translated, so a cast failure on an argument of the wrong
        // type escapes as ClassCastException.
        switch (opnum) {
            // SearchCustomerByCriteria takes a String followed by an int. The reads must follow
            // the order in which the arguments were written, because the stream carries no names.
            case 0: {
                Request request;
                String criteria;
                int searchType;
                try {
                    ObjectInput in = call.getInputStream();
                    criteria = (String) in.readObject();
                    // The int travels as a primitive, so it is read with readInt and not
                    // readObject. Reading it as an object would not match what is in the stream.
                    searchType = in.readInt();
                } catch (IOException e) {
                    // A truncated or corrupt stream ends the call here, wrapped with the original
                    // IOException as cause, before SearchCustomerByCriteria runs.
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    // Raised when the stream names a class the server cannot load. It is reported
                    // with the same message as an I/O error, and the cause tells the two apart.
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // Runs on success and on both failures, so the input side is released once per
                    // call, always before the target method executes.
                    call.releaseInputStream();
                }
                // Reached only when both arguments were read; the search itself runs after the
                // input stream has already been released.
                request = dispatcher.SearchCustomerByCriteria(criteria, searchType);
                try {
                    // true marks a normal return; the Request is serialized as the call's only
                    // return value.
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    // Raised only when writing the result fails. The method has already run by
                    // then, so whatever it changed on the server stays changed even though the
                    // caller sees an error.
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // addUser receives a single CUser. If the stream holds an object of another type, the
            // cast throws ClassCastException, which none of the catch clauses handle.
            case 1: {
                Request request;
                CUser user;
                try {
                    ObjectInput in = call.getInputStream();
                    user = (CUser) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The returned Request is written back without being inspected; this class never
                // looks inside results.
                request = dispatcher.addUser(user);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // amendOrder takes one OrderListItem, the same argument type read by getOrderInfo
            // (16), saveOrderInfo (33) and splitOrder (45).
            case 2: {
                Request request;
                OrderListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (OrderListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Called only after the order item was read and the input stream released.
                request = dispatcher.amendOrder(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // cmdSend takes one String. A null reference written by the caller is read back as
            // null and passed on unchanged, because readObject returns null for a null reference.
            case 3: {
                Request request;
                String command;
                try {
                    ObjectInput in = call.getInputStream();
                    command = (String) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The command string reaches cmdSend exactly as it was deserialized; no checking
                // happens at this layer.
                request = dispatcher.cmdSend(command);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // createCustomerCode takes two Strings. first is the value written first; because both
            // share a type, swapping the two reads would silently swap the arguments instead of
            // failing.
            case 4: {
                Request request;
                String first;
                String second;
                try {
                    ObjectInput in = call.getInputStream();
                    first = (String) in.readObject();
                    second = (String) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Arguments are passed on in read order: first, then second.
                request = dispatcher.createCustomerCode(first, second);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // createNewWorkbook takes a single String and returns its outcome wrapped in a
            // Request.
            case 5: {
                Request request;
                String name;
                try {
                    ObjectInput in = call.getInputStream();
                    name = (String) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.createNewWorkbook(name);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // deleteCustomerInfos receives a raw Vector. The cast checks only the Vector itself,
            // so its elements reach the method with whatever types were sent; the cast does not
            // check them.
            case 6: {
                Request request;
                Vector items;
                try {
                    ObjectInput in = call.getInputStream();
                    items = (Vector) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Whatever the Vector holds, including an empty one, is handed to
                // deleteCustomerInfos as is.
                request = dispatcher.deleteCustomerInfos(items);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // deleteCustomerLog takes one String; same shape as cases 9, 11 and 12, which differ
            // only in the method called.
            case 7: {
                Request request;
                String key;
                try {
                    ObjectInput in = call.getInputStream();
                    key = (String) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.deleteCustomerLog(key);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // deleteUser takes a single String, read with the same readObject-and-cast step as the
            // other single-String cases.
            case 8: {
                Request request;
                String userId;
                try {
                    ObjectInput in = call.getInputStream();
                    userId = (String) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The user entry is removed, or not, entirely inside deleteUser; this case only
                // relays its Request.
                request = dispatcher.deleteUser(userId);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // getCustomerDetail takes one String key and returns a Request; apart from the method
            // name, it is identical to cases 7, 11 and 12.
            case 9: {
                Request request;
                String key;
                try {
                    ObjectInput in = call.getInputStream();
                    key = (String) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.getCustomerDetail(key);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // getCustomerDiscount takes a SearchListItem, the argument type shared with
            // searchMessageCode (41) and searchProductCode (43).
            case 10: {
                Request request;
                SearchListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (SearchListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.getCustomerDiscount(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // getCustomerHistory takes one String key, unmarshalled exactly like case 9.
            case 11: {
                Request request;
                String key;
                try {
                    ObjectInput in = call.getInputStream();
                    key = (String) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.getCustomerHistory(key);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // getCustomerLog takes one String key; its result goes back through the same result
            // stream call as every other case.
            case 12: {
                Request request;
                String key;
                try {
                    ObjectInput in = call.getInputStream();
                    key = (String) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.getCustomerLog(key);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // getDocument takes a DocumentListItem, the type also read by saveDocument (30),
            // saveTechDocument (36) and searchDocument (39).
            case 13: {
                Request request;
                DocumentListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (DocumentListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.getDocument(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // getHTMLTemplate takes a single String naming the template.
            case 14: {
                Request request;
                String templateName;
                try {
                    ObjectInput in = call.getInputStream();
                    templateName = (String) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.getHTMLTemplate(templateName);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // getNewOrder_Num has no parameters, so nothing is read. The input stream is still
            // released before the call, outside any try, because there is no unmarshalling that
            // could fail.
            case 15: {
                call.releaseInputStream();
                // Declared and assigned in one step, since no argument read has to happen between
                // them.
                Request request = dispatcher.getNewOrder_Num();
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // getOrderInfo takes one OrderListItem, read with the same single readObject as case
            // 2.
            case 16: {
                Request request;
                OrderListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (OrderListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.getOrderInfo(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // getOrderListByOrderDate takes three arguments, read as Date, String, String to match
            // the signature, even though the locals are declared in reverse order.
            case 17: {
                Request request;
                String second;
                String first;
                Date date;
                try {
                    ObjectInput in = call.getInputStream();
                    // The Date must come first, because the caller wrote it first; reading a
                    // String here would fail the cast with ClassCastException.
                    date = (Date) in.readObject();
                    first = (String) in.readObject();
                    second = (String) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // first and second are passed in the order they were read, not the order they were
                // declared.
                request = dispatcher.getOrderListByOrderDate(date, first, second);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // getRecentMessageList has no parameters; only the release step precedes the call.
            case 18: {
                call.releaseInputStream();
                Request request = dispatcher.getRecentMessageList();
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // getUser has no parameters and returns CUserSignature rather than Request.
            case 19: {
                call.releaseInputStream();
                CUserSignature signature = dispatcher.getUser();
                try {
                    // The same writeObject call serves here, since the result stream accepts any
                    // serializable return type.
                    call.getResultStream(true).writeObject(signature);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // getUserList has no parameters and follows the same release, call and write sequence
            // as case 15.
            case 20: {
                call.releaseInputStream();
                Request request = dispatcher.getUserList();
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // getUserWorkbooks takes a single String, read like the other single-String cases.
            case 21: {
                Request request;
                String userId;
                try {
                    ObjectInput in = call.getInputStream();
                    userId = (String) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.getUserWorkbooks(userId);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // modifyUser takes a CUser, the same argument type as addUser (case 1), and is
            // unmarshalled identically.
            case 22: {
                Request request;
                CUser user;
                try {
                    ObjectInput in = call.getInputStream();
                    user = (CUser) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.modifyUser(user);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // orderHotSearch takes a HotSearchListItem, the type shared with orderMsgHotSearch
            // (24) and productHotSearch (26).
            case 23: {
                Request request;
                HotSearchListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (HotSearchListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.orderHotSearch(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // orderMsgHotSearch reads the same HotSearchListItem argument as case 23 and differs
            // only in the method it calls.
            case 24: {
                Request request;
                HotSearchListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (HotSearchListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.orderMsgHotSearch(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // printOrder receives a raw Vector; as in case 6, the elements are not type-checked by
            // this cast.
            case 25: {
                Request request;
                Vector orders;
                try {
                    ObjectInput in = call.getInputStream();
                    orders = (Vector) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // An empty Vector is passed on unchanged; handling it is left to printOrder.
                request = dispatcher.printOrder(orders);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // productHotSearch is the third method taking a HotSearchListItem.
            case 26: {
                Request request;
                HotSearchListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (HotSearchListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.productHotSearch(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // renewHeartBeatLease has no parameters, so the call carries only its identifier; the
            // returned Request is written like any other.
            case 27: {
                call.releaseInputStream();
                Request request = dispatcher.renewHeartBeatLease();
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // saveCustomerInfo takes a CustomerListItem, the type also read by searchCustomerInfo
            // (38).
            case 28: {
                Request request;
                CustomerListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (CustomerListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.saveCustomerInfo(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // saveCustomerLog takes a CustomerLogListItem; it is the only case that reads this
            // type.
            case 29: {
                Request request;
                CustomerLogListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (CustomerLogListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.saveCustomerLog(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // saveDocument reads one DocumentListItem, like cases 13, 36 and 39.
            case 30: {
                Request request;
                DocumentListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (DocumentListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.saveDocument(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // saveHTMLTemplate takes an HTMLTemplateListItem, read only in this case.
            case 31: {
                Request request;
                HTMLTemplateListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (HTMLTemplateListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.saveHTMLTemplate(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // saveMessageCode takes a MessageListItem, the type shared with saveOrderMessage (34).
            case 32: {
                Request request;
                MessageListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (MessageListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.saveMessageCode(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // saveOrderInfo takes one OrderListItem and is unmarshalled like case 2.
            case 33: {
                Request request;
                OrderListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (OrderListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.saveOrderInfo(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // saveOrderMessage reads the same MessageListItem type as case 32.
            case 34: {
                Request request;
                MessageListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (MessageListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.saveOrderMessage(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // saveProductCode takes a ProductListItem, read only in this case.
            case 35: {
                Request request;
                ProductListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (ProductListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.saveProductCode(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // saveTechDocument takes a DocumentListItem; the unmarshalling matches saveDocument,
            // and only the invoked method differs.
            case 36: {
                Request request;
                DocumentListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (DocumentListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.saveTechDocument(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // saveUserPermission takes two Strings, user first and permission second. As in case
            // 4, swapping the reads would exchange them without any error.
            case 37: {
                Request request;
                String userId;
                String permission;
                try {
                    ObjectInput in = call.getInputStream();
                    userId = (String) in.readObject();
                    permission = (String) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Both values reach saveUserPermission in read order, with no check at this layer.
                request = dispatcher.saveUserPermission(userId, permission);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // searchCustomerInfo takes a CustomerListItem, the same type that saveCustomerInfo
            // (28) reads.
            case 38: {
                Request request;
                CustomerListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (CustomerListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.searchCustomerInfo(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // searchDocument takes a DocumentListItem and is the fourth case reading that type.
            case 39: {
                Request request;
                DocumentListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (DocumentListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.searchDocument(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // searchLMUser takes a single String and passes it on as read.
            case 40: {
                Request request;
                String query;
                try {
                    ObjectInput in = call.getInputStream();
                    query = (String) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.searchLMUser(query);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // searchMessageCode takes a SearchListItem, unmarshalled like case 10.
            case 41: {
                Request request;
                SearchListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (SearchListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.searchMessageCode(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // searchOrderListByCriteria takes a Date followed by a String. The locals are declared
            // in reverse, but the reads follow the signature order.
            case 42: {
                Request request;
                String criteria;
                Date date;
                try {
                    ObjectInput in = call.getInputStream();
                    date = (Date) in.readObject();
                    criteria = (String) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Arguments are passed as date, criteria, which is the same order they were read.
                request = dispatcher.searchOrderListByCriteria(date, criteria);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // searchProductCode takes a SearchListItem, the third method to use that type.
            case 43: {
                Request request;
                SearchListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (SearchListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                request = dispatcher.searchProductCode(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // searchTechDocument has no parameters; the input stream is released before the call
            // with nothing read.
            case 44: {
                call.releaseInputStream();
                Request request = dispatcher.searchTechDocument();
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // splitOrder takes an OrderListItem followed by a String. Because the types differ,
            // reading them in the wrong order fails the first cast with ClassCastException instead
            // of swapping values.
            case 45: {
                Request request;
                OrderListItem item;
                String split;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (OrderListItem) in.readObject();
                    split = (String) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Runs only after both the order item and the String were read without error.
                request = dispatcher.splitOrder(item, split);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            // updateWorkFlowStatus takes a WorkFlowLogListItem. This case is reached either with
            // opnum 46 sent directly or through the inverted hash test at the end of the chain.
            case 46: {
                Request request;
                WorkFlowLogListItem item;
                try {
                    ObjectInput in = call.getInputStream();
                    item = (WorkFlowLogListItem) in.readObject();
                } catch (IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The workflow item is passed on exactly as deserialized, and its Request is
                // returned like every other result.
                request = dispatcher.updateWorkFlowStatus(item);
                try {
                    call.getResultStream(true).writeObject(request);
                    return;
                } catch (IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
        }
        // Every case either returns or throws, so control reaches this point only when a
        // non-negative opnum passed the interface hash check but lies outside 0 to 46. A negative
        // opnum never gets here, because the hash chain either sets a valid number or throws.
        throw new java.rmi.UnmarshalException("invalid method number");
    }

    /**
     * Returns a copy so that a caller changing the array cannot alter the static table that
     * dispatch's numbering depends on. The clone of an array is shallow, so the Operation objects
     * in the copy are the same objects as in the table.
     */
    @Override
    public java.rmi.server.Operation[] getOperations() {
        return (java.rmi.server.Operation[]) operations.clone();
    }

}
