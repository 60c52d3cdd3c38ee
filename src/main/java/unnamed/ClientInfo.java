/*
 * Immutable value holder pairing a ClientType with an AndroidClientInfo. The nested Builder stores
 * whatever its setters receive, and build() passes both fields to the private constructor.
 * Equality and hashing cover both fields and treat null as an ordinary value, so two instances
 * built from the same pair, or from two nulls, compare equal.
 */
package unnamed;

final class ClientInfo extends AbstractClientInfo {

    private final ClientType clientType;
    private final AndroidClientInfo androidClientInfo;

    private ClientInfo(ClientType clientType,
                       AndroidClientInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public AndroidClientInfo getAndroidClientInfo() {
        return androidClientInfo;
    }

    @Override
    public ClientType getClientType() {
        return clientType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the getters of any AbstractClientInfo, so another implementation
        // holding equal values also counts as equal.
        if (o instanceof AbstractClientInfo) {
            AbstractClientInfo other = (AbstractClientInfo) o;
            return (clientType == null ? other.getClientType() == null : clientType.equals(other.getClientType()))
                    && (androidClientInfo == null ? other.getAndroidClientInfo() == null : androidClientInfo.equals(other.getAndroidClientInfo()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Each field's hash is XORed in after multiplying by 1000003, and a null field contributes
        // 0, so with both fields null only the two multiplications remain.
        h *= 1000003;
        h ^= (clientType == null) ? 0 : clientType.hashCode();
        h *= 1000003;
        h ^= (androidClientInfo == null) ? 0 : androidClientInfo.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "ClientInfo{"
                + "clientType=" + clientType
                + ", androidClientInfo=" + androidClientInfo
                + "}";
    }

    /**
     * Each setter returns the builder so calls can chain. A field that is never set stays null and
     * reaches the instance as null, since build() checks nothing.
     */
    static final class Builder extends AbstractClientInfo.Builder {
        private ClientType clientType;
        private AndroidClientInfo androidClientInfo;

        @Override
        public AbstractClientInfo build() {
            return new ClientInfo(this.clientType, this.androidClientInfo);
        }

        @Override
        public AbstractClientInfo.Builder setAndroidClientInfo(AndroidClientInfo androidClientInfo) {
            this.androidClientInfo = androidClientInfo;
            return this;
        }

        @Override
        public AbstractClientInfo.Builder setClientType(ClientType clientType) {
            this.clientType = clientType;
            return this;
        }
    }

}
