/*
 * Transport implementation that is bound to a fixed context, transport name, encoding and payload
 * transformer. For each event it packs these values together with the event into a SendRequest.
 * That request goes to the internal transport along with the caller's callback.
 */
package unnamed;

final class EventSender<T> implements Transport<T> {

    private final TransportContext transportContext;
    private final String transportName;
    private final Encoding encoder;
    private final Transformer<T, byte[]> transformer;
    private final TransportInternal transport;

    EventSender(
            TransportContext transportContext,
            String transportName,
            Encoding encoder,
            Transformer<T, byte[]> transformer,
            TransportInternal transport) {
        this.transportContext = transportContext;
        this.transportName = transportName;
        this.encoder = encoder;
        this.transformer = transformer;
        this.transport = transport;
    }

    @Override
    public void send(Event<T> event, TransportScheduleCallback callback) {
        TransportInternal transport = this.transport;
        // A fresh builder and SendRequest are made on each call, so the only values shared between
        // sends are the final fields set in the constructor.
        SendRequest.Builder builder = SendRequest.builder();
        builder.setTransportContext(transportContext);
        builder.setEvent(event);
        builder.setTransportName(transportName);
        builder.setTransformer(transformer);
        builder.setEncoding(encoder);
        SendRequest transportEvent = builder.build();
        transport.send(transportEvent, callback);
    }

}
